/**
 * Reads launch arguments: "--pdef=" sets the path, "--pdefmt=" picks FASTA or NEXUS, and any other
 * format keeps the current type. Unknown arguments are ignored, and a later duplicate overrides an
 * earlier one. "--pdev=" parses a float and throws Outdated when it exceeds version, so
 * "--pdev=0.2" fails against 0.1. getPath returns null without "--pdef=", and a type never set
 * stays NONE. providesData always answers false.
 */
public class PDExchange {
    final float version = 0.1f;
    private String path = null;
    private int datatype = 0;
    final static int FASTA = 0x1;
    final static int NEXUS = 0x2;
    final static int NONE = 0x0;

    public PDExchange(String[] args) throws Outdated {
        for (int i = 0; i < args.length; i++) {
            // Data File and type
            if (args[i].startsWith("--pdef="))
                path = args[i].substring(7);
            else if (args[i].startsWith("--pdev=")) {
                Float f = Float.valueOf(args[i].substring(7));
                if (version < f) {
                    System.err.println("At least version " + f + " of " + "PDExchange"
                            + " is required.");
                    throw new Outdated();
                }
            } else if (args[i].startsWith("--pdefmt=")) {
                String format = args[i].substring(9);

                if ("FASTA".equals(format))
                    datatype = PDExchange.FASTA;
                else if ("NEXUS".equals(format))
                    datatype = PDExchange.NEXUS;
            }
        }
    }

    public boolean providesData() {
        return false;
    }

    /**
     * An exception that indicates that a newer version of PDExchange is required
     */
    public class Outdated extends Exception {
    }

    final String getPath() {
        return path;
    }

    int getFileType() {
        return datatype;
    }
}
