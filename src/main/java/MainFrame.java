/*
 * Builds the main window's menus and sends each item to a handler working on the shared lists
 * primers, taxa, charsets and taxsets. With a host, the constructor reads its rows into taxa once
 * and makes charset "all" and, if something is selected, "selection", each paired by index with a
 * taxset of the same name; without one, Statistics and "send to host" are disabled. Statistics
 * turns each ticked charset's taxset into rows and prints results to standard output, and "send to
 * host" writes the primers into a new host window. main builds PDExchange from the arguments
 * first, then tries PDExchange1, falling back to a null host.
 */
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window. Its menus open the primer windows on the program's one primer list, sort that
 * list, send it to the host, show the charset statistics of the host's alignment, the perturbation
 * settings and the help.
 */
public class MainFrame extends JFrame
{
    /**
     * Shown as it stands by helpActionPerformed, in a text area 50 columns by 16 rows.
     */
    static final String HELP =
        "Primers > new primer... enters a primer: name, sequence 5'-3' (RC turns it), reverse or "
        + "external primer, head position in the alignment, designer and comments; attributes "
        + "shows its characteristics, Add puts it into the primer list.\n\n"
        + "Primers > primer list... shows the list: a selects all, u none, SHIFT fills between the "
        + "first two selected, d, del or backspace deletes, e edits. A double-click shows the "
        + "characteristics of each selected primer, or of the pair when two are selected.\n\n"
        + "Primers > primer pair... takes an F and an R primer typed or pasted in, and shows "
        + "their attributes or the pair's Tm difference and primer dimers.\n\n"
        + "Primers > sort by orders the list by name, designer, lab code, reference, target "
        + "region or the taxa it is used for.\n\n"
        + "Primers > send to host puts the primer list into a new window of the host editor.\n\n"
        + "Statistics > charset statistics... computes, for each charset ticked, lengths, base "
        + "composition, p-distances, ti/tv and variable and informative sites over the rows of "
        + "its taxset, with bootstrap errors, and prints them.\n\n"
        + "Options > perturbation... keeps the perturbation settings.";

    /** The program's primer list, the same object in every window. */
    ArrayList primers = new ArrayList();
    /** The alignment's rows read from the host, as segment objects. */
    ArrayList taxa = new ArrayList();
    /** The host's charsets, each with the taxset of the same index. */
    ArrayList charsets = new ArrayList();
    /**
     * taxsets.get(i) belongs to charsets.get(i); addCharset adds to both at once, so the indices
     * stay aligned.
     */
    ArrayList taxsets = new ArrayList();
    /** Created once, so the values typed stay for the next opening. */
    Perturb perturb;
    /** The host editor that started the program; null when it runs on its own. */
    PDExchange1 host;
    /**
     * Kept as fields so the constructor can disable them when host is null.
     */
    private JMenu statisticsMenu;
    private JMenuItem sendItem;

    public MainFrame(PDExchange1 host) throws PDExchange1.Error
    {
        this.host = host;
        // Components first, so the menu fields exist before the enabling below.
        initComponents();
        // Owned by this frame and modal, so perturbActionPerformed waits until it is closed.
        perturb = new Perturb(this, true);
        // A host error here leaves the constructor by PDExchange1.Error, which main turns into
        // exit code 1.
        if (host != null)
            readHost();
        statisticsMenu.setEnabled(host != null);
        sendItem.setEnabled(host != null);
    }

    private void initComponents()
    {
        setTitle("Primers and alignment statistics");
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                exitForm(evt);
            }
        }
        );

        JMenuBar menuBar = new JMenuBar();
        JMenu primersMenu = new JMenu("Primers");
        primersMenu.add("new primer...").addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                newPrimerActionPerformed(evt);
            }
        }
        );
        primersMenu.add("primer list...").addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                primerListActionPerformed(evt);
            }
        }
        );
        primersMenu.add("primer pair...").addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                primerPairActionPerformed(evt);
            }
        }
        );
        // Each sort item reorders the shared list in place; Collections.sort is stable, so primers
        // with equal keys keep their order.
        JMenu sortMenu = new JMenu("sort by");
        addSortItem(sortMenu, "name", new PrimerNameComparator());
        addSortItem(sortMenu, "designed by", new PrimerDesignComparator());
        addSortItem(sortMenu, "lab code", new PrimerLabcodeComparator());
        addSortItem(sortMenu, "reference", new PrimerReferenceComparator());
        addSortItem(sortMenu, "target region", new PrimerRegionComparator());
        addSortItem(sortMenu, "used for (taxa)", new PrimerTaxaComparator());
        primersMenu.add(sortMenu);
        sendItem = primersMenu.add("send to host");
        sendItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                sendActionPerformed(evt);
            }
        }
        );
        menuBar.add(primersMenu);

        statisticsMenu = new JMenu("Statistics");
        statisticsMenu.add("charset statistics...").addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                statisticsActionPerformed(evt);
            }
        }
        );
        menuBar.add(statisticsMenu);

        JMenu optionsMenu = new JMenu("Options");
        optionsMenu.add("perturbation...").addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                perturbActionPerformed(evt);
            }
        }
        );
        menuBar.add(optionsMenu);

        JMenu helpMenu = new JMenu("Help");
        helpMenu.add("help...").addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                helpActionPerformed(evt);
            }
        }
        );
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);
        // The menu bar is all the window holds.
        setSize(400, 100);
    }

    private void addSortItem(JMenu menu, String text, final Comparator comparator)
    {
        menu.add(text).addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                Collections.sort(primers, comparator);
            }
        }
        );
    }

    /**
     * Modal, so setVisible returns only once the dialog is closed; only RET_OK adds a primer, so
     * cancelling leaves the list unchanged.
     */
    private void newPrimerActionPerformed(ActionEvent evt)
    {
        JDialogNP d = new JDialogNP(this, true);
        d.setLocationRelativeTo(this);
        d.setVisible(true);
        if (d.getReturnStatus() == JDialogNP.RET_OK)
            primers.add(d.returnPrimer());
    }

    /**
     * Not modal; it is given the shared list and the host rows, and MainFrameTest checks it holds
     * the same list object.
     */
    private void primerListActionPerformed(ActionEvent evt)
    {
        JDialogP d = new JDialogP(this, false);
        d.addPrimers(primers);
        d.addTaxa(taxa);
        d.pack();
        d.setLocationRelativeTo(this);
        d.setVisible(true);
    }

    private void primerPairActionPerformed(ActionEvent evt)
    {
        JDialog2 d = new JDialog2(this, false);
        d.setLocationRelativeTo(this);
        d.setVisible(true);
    }

    private void perturbActionPerformed(ActionEvent evt)
    {
        perturb.setLocationRelativeTo(this);
        perturb.setVisible(true);
    }

    private void helpActionPerformed(ActionEvent evt)
    {
        JHelpDialog d = new JHelpDialog(this, true);
        d.jTextArea1.setText(HELP);
        d.jTextArea1.setColumns(50);
        d.jTextArea1.setRows(16);
        // Caret at 0 so the text shows from its top.
        d.jTextArea1.setCaretPosition(0);
        d.pack();
        d.setLocationRelativeTo(this);
        d.setVisible(true);
    }

    /**
     * Reads the host's rows into taxa, named by its first entry title, and makes the charsets "all"
     * and, when the host has a selection, "selection", each with a taxset of the same name.
     */
    private void readHost() throws PDExchange1.Error
    {
        // Rows are named by the first entry title when the host has one, otherwise "row 1", "row
        // 2" and so on.
        int rows = host.getNumberOfSequences();
        int columns = host.getNumberOfColumns();
        String title = (host.getNumberOfEntryTitles() > 0) ? host.getEntryTitle(0) : null;
        for (int i = 0; i < rows; i++)
        {
            String name = (title == null) ? "row " + (i + 1) : host.getSeqEntryWithTitle(i, title);
            // Each row is read whole, columns characters wide, gaps kept.
            taxa.add(new segment(name, new String(host.readData(0, i, columns))));
        }
        // "all" spans every column and row in 1-based inclusive form: 8 columns and 3 rows give
        // columns 1-8, rows 1-3.
        addCharset("all", 1, columns, 1, rows);
        // The selected area is 0-based; start + 1 and start + size convert it to 1-based
        // inclusive, e.g. x = 2, width = 4 gives columns 3-6, and y = 1, height = 2 gives rows
        // 2-3.
        Rectangle r = host.getSelectedArea();
        if (r != null)
            addCharset("selection", r.x + 1, r.x + r.width, r.y + 1, r.y + r.height);
    }

    /** Columns and rows are 1-based and inclusive. */
    private void addCharset(String name, int from, int to, int firstRow, int lastRow)
    {
        // Each charset and taxset gets one part written as "from-to".
        ArrayList columns = new ArrayList();
        columns.add(from + "-" + to);
        charsets.add(new charset(name, columns));
        ArrayList rows = new ArrayList();
        rows.add(firstRow + "-" + lastRow);
        taxsets.add(new taxset(name, rows));
    }

    /**
     * Maps each 1-based inclusive part to taxa.subList(from - 1, to), so part 2-3 takes indices 1
     * and 2. Parts are appended in order, so overlapping parts repeat rows, and a part past taxa's
     * end makes subList throw IndexOutOfBoundsException.
     */
    private ArrayList rowsOf(taxset t)
    {
        ArrayList rows = new ArrayList();
        ListIterator li = t.parts.listIterator();
        while (li.hasNext())
        {
            taxset.part p = (taxset.part) li.next();
            rows.addAll(taxa.subList(p.from - 1, p.to));
        }
        return rows;
    }

    private void statisticsActionPerformed(ActionEvent evt)
    {
        // Checkbox i is added for charset i; the loop below relies on component i of choosePanel
        // being that checkbox.
        contrastDialog d = new contrastDialog(this, true);
        for (int i = 0; i < charsets.size(); i++)
            d.choosePanel.add(new JCheckBox(((charset) charsets.get(i)).name));
        d.pack();
        d.setLocationRelativeTo(this);
        d.setVisible(true);
        if (d.getReturnStatus() != contrastDialog.RET_OK)
            return;
        // parseInt throws NumberFormatException on a non-integer entry, which this method does not
        // catch.
        int nrep = Integer.parseInt(d.nrepTextField.getText());
        for (int i = 0; i < charsets.size(); i++)
        {
            if (!((JCheckBox) d.choosePanel.getComponent(i)).isSelected())
                continue;
            charset c = (charset) charsets.get(i);
            ArrayList rows = rowsOf((taxset) taxsets.get(i));
            // stat runs before var and before any field below is read, the same order as in
            // CharsetTest.
            c.stat(rows, c.name, nrep, true);
            c.var();
            System.out.println(c.name + ": " + rows.size() + " rows, aligned length " + c.alignedLength
                + ", length " + c.meanLength + " (SD " + c.SDmeanLength + ", " + c.minLength + "-" + c.maxLength
                + "), GC " + c.GC + "%, p-distance " + c.pscore + " (" + c.pmin + "-" + c.pmax + "), ti/tv "
                + c.titv + ", variable sites " + c.varsites + "%, informative sites " + c.infsites + "%");
        }
    }

    /**
     * One host window for the whole list; each primer becomes a sequence named by its name. An
     * Error stops the loop and is only printed, so primers before it stay sent.
     */
    private void sendActionPerformed(ActionEvent evt)
    {
        try
        {
            String window = host.createNewWindow("primers");
            ListIterator li = primers.listIterator();
            while (li.hasNext())
            {
                primer p = (primer) li.next();
                host.addSequence(window, p.name, p.oligo53);
            }
        }
        catch (PDExchange1.Error e)
        {
            System.err.println(e);
        }
    }

    private void exitForm(WindowEvent evt)
    {
        // Ends the JVM, with any open dialog.
        System.exit(0);
    }

    public static void main(String args[])
    {
        try
        {
            // Only its constructor is needed; PDExchange.Outdated exits with 1.
            new PDExchange(args);
            PDExchange1 host = null;
            try
            {
                // Standalone leaves host null and the window opens without a host; the tests show
                // it for arguments lacking "--calledbyphyde".
                host = new PDExchange1(args);
            }
            catch (PDExchange1.Standalone e)
            {
            }
            new MainFrame(host).setVisible(true);
        }
        catch (PDExchange.Outdated e)
        {
            System.exit(1);
        }
        catch (PDExchange1.Error e)
        {
            // Also reached when readHost fails inside the constructor.
            System.err.println(e);
            System.exit(1);
        }
    }
}
