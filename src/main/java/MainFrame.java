import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window. Its menus open the primer windows on the program's one primer list, sort that
 * list, and show the perturbation settings and the help.
 */
public class MainFrame extends JFrame
{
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
        + "Options > perturbation... keeps the perturbation settings.";

    /** The program's primer list, the same object in every window. */
    ArrayList primers = new ArrayList();
    /** The alignment's rows, as segment objects. */
    ArrayList taxa = new ArrayList();
    /** Created once, so the values typed stay for the next opening. */
    Perturb perturb;

    public MainFrame()
    {
        initComponents();
        perturb = new Perturb(this, true);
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
        JMenu sortMenu = new JMenu("sort by");
        addSortItem(sortMenu, "name", new PrimerNameComparator());
        addSortItem(sortMenu, "designed by", new PrimerDesignComparator());
        addSortItem(sortMenu, "lab code", new PrimerLabcodeComparator());
        addSortItem(sortMenu, "reference", new PrimerReferenceComparator());
        addSortItem(sortMenu, "target region", new PrimerRegionComparator());
        addSortItem(sortMenu, "used for (taxa)", new PrimerTaxaComparator());
        primersMenu.add(sortMenu);
        menuBar.add(primersMenu);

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

    private void newPrimerActionPerformed(ActionEvent evt)
    {
        JDialogNP d = new JDialogNP(this, true);
        d.setLocationRelativeTo(this);
        d.setVisible(true);
        if (d.getReturnStatus() == JDialogNP.RET_OK)
            primers.add(d.returnPrimer());
    }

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
        d.jTextArea1.setCaretPosition(0);
        d.pack();
        d.setLocationRelativeTo(this);
        d.setVisible(true);
    }

    private void exitForm(WindowEvent evt)
    {
        System.exit(0);
    }

    public static void main(String args[])
    {
        try
        {
            new PDExchange(args);
        }
        catch (PDExchange.Outdated e)
        {
            System.exit(1);
        }
        new MainFrame().setVisible(true);
    }
}
