/*
 * A stand-in for the host alignment editor that starts the primer program as a helper; the editor
 * itself is another program and is not rebuilt here.
 *
 *   java stubs/HostEditor.java ALIGNMENT.fasta [--select=x,y,width,height] -- COMMAND...
 *
 * It reads the FASTA alignment, starts COMMAND with the host flag added, and answers each command
 * frame the program writes ("@&$" + four letters + arguments + "$&@"; integers as digits and '/',
 * strings as their length in bytes and the text) from that alignment. All else the program prints
 * is passed through, each sequence a window receives is printed, and it exits with the program's
 * status.
 */
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostEditor {
    static final String FLAG = "--calledbyphyde";
    static List<String> names = new ArrayList<>();
    static List<String> rows = new ArrayList<>();
    /** The selected block: column x, row y, width, height, all -1 without one. */
    static int[] select = { -1, -1, -1, -1 };
    static Map<String, List<String>> windows = new HashMap<>();
    static InputStream in;
    static OutputStream out;

    public static void main(String[] args) throws Exception {
        int dash = Arrays.asList(args).indexOf("--");
        readFasta(args[0], names, rows);
        for (int i = 1; i < dash; i++)
            if (args[i].startsWith("--select=")) {
                String[] v = args[i].substring(9).split(",");
                for (int k = 0; k < 4; k++)
                    select[k] = Integer.parseInt(v[k]);
            }
        List<String> command = new ArrayList<>(Arrays.asList(args).subList(dash + 1, args.length));
        command.add(FLAG);
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        in = new BufferedInputStream(p.getInputStream());
        out = p.getOutputStream();
        String marker = "@&$";
        int matched = 0;
        int c;
        while ((c = in.read()) >= 0) {
            if (c == marker.charAt(matched)) {
                if (++matched == 3) {
                    answer();
                    matched = 0;
                }
                continue;
            }
            System.out.print(marker.substring(0, matched));
            matched = (c == '@') ? 1 : 0;
            if (matched == 0)
                System.out.write(c);
            System.out.flush();
        }
        System.exit(p.waitFor());
    }

    static void readFasta(String path, List<String> names, List<String> rows) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path))) {
            if (line.startsWith(">")) {
                names.add(line.substring(1).trim());
                rows.add("");
            } else if (!rows.isEmpty())
                rows.set(rows.size() - 1, rows.get(rows.size() - 1) + line.trim());
        }
    }

    /** Reads one command frame after its start marker and answers it. */
    static void answer() throws IOException {
        String command = new String(in.readNBytes(4));
        StringBuilder reply = new StringBuilder();
        switch (command) {
        case "vers":
            reply.append("67/");
            break;
        case "nseq":
            reply.append(rows.size()).append('/');
            break;
        case "ncls":
            reply.append(columns()).append('/');
            break;
        case "getB": {
            int i = readInteger(), j = readInteger();
            reply.append((int) rows.get(j).charAt(i)).append('/');
            break;
        }
        case "read": {
            int x = readInteger(), y = readInteger(), n = readInteger();
            String row = rows.get(y);
            appendString(reply, row.substring(Math.min(x, row.length()), Math.min(x + n, row.length())));
            break;
        }
        case "selb":
            for (int v : select)
                reply.append(v).append('/');
            break;
        case "nmET":
            reply.append("1/");
            break;
        case "gtET":
            readInteger();
            appendString(reply, "Name");
            break;
        case "eVal": {
            int i = readInteger();
            appendString(reply, "Name".equals(readString()) ? names.get(i) : "");
            break;
        }
        case "newW":
            appendString(reply, newWindow(readString()));
            break;
        case "apSq": {
            String id = readString(), title = readString(), data = readString();
            addSequence(id, title, data);
            break;
        }
        case "opfl": {
            String path = readString();
            List<String> n = new ArrayList<>(), r = new ArrayList<>();
            readFasta(path, n, r);
            String id = newWindow(path);
            for (int i = 0; i < n.size(); i++)
                addSequence(id, n.get(i), r.get(i));
            appendString(reply, id);
            break;
        }
        case "wrfl": {
            String path = readString();
            readString(); // the format: FASTA is the one this stand-in writes
            boolean sel = readInteger() == 1 && select[0] >= 0;
            StringBuilder fasta = new StringBuilder();
            for (int i = 0; i < rows.size(); i++)
                if (!sel || (i >= select[1] && i < select[1] + select[3]))
                    fasta.append('>').append(names.get(i)).append('\n')
                            .append(sel ? rows.get(i).substring(select[0], select[0] + select[2]) : rows.get(i))
                            .append('\n');
            Files.write(Paths.get(path), fasta.toString().getBytes());
            break;
        }
        default: // "_Hi!" and any other command want no answer
        }
        if (!new String(in.readNBytes(3)).equals("$&@"))
            System.err.println("host: frame " + command + " not closed");
        if (reply.length() > 0) {
            out.write(("@&$" + reply + "$&@").getBytes());
            out.flush();
        }
    }

    static int columns() {
        int n = 0;
        for (String row : rows)
            n = Math.max(n, row.length());
        return n;
    }

    static String newWindow(String title) {
        String id = "" + (windows.size() + 1);
        windows.put(id, new ArrayList<>());
        System.out.println("host: window " + id + " \"" + title + "\" opened");
        return id;
    }

    static void addSequence(String id, String title, String data) {
        List<String> w = windows.get(id);
        if (w == null) {
            System.err.println("host: no window " + id);
            return;
        }
        w.add(title);
        System.out.println("host: window " + id + ": " + title + " " + data);
    }

    static int readInteger() throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != '/' && c >= 0)
            b.append((char) c);
        return Integer.parseInt(b.toString());
    }

    static String readString() throws IOException {
        return new String(in.readNBytes(readInteger()));
    }

    static void appendString(StringBuilder reply, String s) {
        reply.append(s.getBytes().length).append('/').append(s);
    }
}
