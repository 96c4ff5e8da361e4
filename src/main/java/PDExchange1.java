/*
 * Talks to a host program through standard output and standard input using a framed text protocol,
 * so a program launched by the host can read and change the host's data and windows. Each public
 * request first writes a frame: startCommand, then submitInteger and submitString for its
 * arguments, then stop. Requests that expect a reply then read a frame with startRead, the read
 * methods for its fields, and stopRead. The constructor refuses to run unless launched with the
 * host's flag, starts a five-second timer that ends the process if the handshake has not finished,
 * and checks the host version. All calls share System.in and System.out, so calls must not overlap
 * and nothing else may print to System.out.
 */
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Timer;

public class PDExchange1 {
    
    /**
     * Checked exception for protocol failures; inside this class it shadows java.lang.Error. Being
     * an inner class, each instance needs an enclosing PDExchange1. The text is kept in message
     * and shown only by toString, since super() gives the Exception no detail message of its own.
     */
    public class Error extends Exception {
		private static final long serialVersionUID = 1L;
		private String message;
		Error()
		{
		    super();
		    message = "Error";
		}
		Error(String mess)
		{
		    super();
		    message = mess;
		}
		public String toString()
		{
		    return message;
		}
    }
    
    /**
     * Thrown by the constructor when no command-line argument starts with the host's flag, so a
     * caller can tell a direct launch from a protocol failure.
     */
    public class Standalone extends Exception {
		private static final long serialVersionUID = 1L;
    }
    
    /**
     * Lowest host version accepted; the constructor throws Error when getVersion() returns less,
     * for example 66.
     */
    private static final int version = 67;
    /**
     * Written by the constructor's thread and read by the timer's action on the Swing event
     * thread, hence volatile; it turns true only after the version check passes.
     */
    private volatile boolean success = false;
    
    Timer timeoutchecker;
    
    public PDExchange1(String arg[]) throws Error, Standalone {
        boolean standalone = true;
        for(int i=0; i<arg.length;++i) {
            if (arg[i].startsWith("--calledbyphyde")) {
                standalone = false;
                break;
            }
        }
        if (standalone) throw new Standalone();
        success = false;
        // The timer fires once, after 5000 ms, on the event thread. If success is still false, the
        // process exits with status -234. This also happens when this constructor throws Error
        // before setting success, because nothing here stops the timer.
        timeoutchecker = new Timer(5000, new ActionListener() {
            public void actionPerformed(ActionEvent _e) {
                if (!success) {
                    System.err.println("\n\nError: Timed out. No connection with PhyDE.");
                    System.exit(-234);
                }
            }
        });
        timeoutchecker.setRepeats(false);
        timeoutchecker.start();
        // The version request is the first exchange, so if the host never answers, startRead stays
        // blocked until the timer ends the process.
        if (getVersion()<version)  throw new PDExchange1.Error("Outdated version of PhyDE");
        success=true;
        // A greeting frame with no arguments; no reply is read for it.
        startCommand("_Hi!");
        stop();
    }
    
    
    /**
     * Sends getB with two coordinates and reads one integer back; get(3, 5) writes
     * "@&$getB3/5/$&@". Any IOException while reading the reply becomes Error.
     */
    public int get(int i, int j) throws Error {
        startCommand("getB");
        submitInteger(i);
        submitInteger(j);
        stop();
        try {
            startRead();
            int n = readInteger();
            stopRead();
            return n;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read byte");
        }
    }
    
    public int getNumberOfSequences() throws Error {
        startCommand("nseq");
        stop();
        try {
            startRead();
            int n = readInteger();
            stopRead();
            return n;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read number of sequences");
        }
    }
    
    public int getNumberOfColumns() throws Error {
        startCommand("ncls");
        stop();
        try {
            startRead();
            int n = readInteger();
            stopRead();
            return n;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read number of columns");
        }
    }
    
    /**
     * The reply carries its own byte count, and that count, not number, decides how many bytes are
     * returned.
     */
    public byte[] readData(int x, int y, int number) throws Error {
        startCommand("read");
        submitInteger(x);
        submitInteger(y);
        submitInteger(number);
        stop();
        
        try {
            startRead();
            int n = readInteger();
            byte b[] = readBytes(n);
            stopRead();
            return b;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read data");
        }
    }
    
    public Rectangle getSelectedArea() throws Error {
            startCommand("selb");
            stop();
            
            try {
                startRead();
                Rectangle r = new Rectangle();
                
                r.x = readInteger();
                r.y = readInteger();
                r.width = readInteger();
                r.height = readInteger();
                
                stopRead();
                
                // null is returned only when all four values are negative, for example -1 each; a
                // rectangle with only some negative fields is returned as it is.
                if (r.x<0 && r.y<0 && r.width<0 && r.height<0)
                    return null;
                else
                    return r;
            } catch (java.io.IOException e) {
                throw new Error("Failed to obtain selected area");
            }
        
    }
    
    public int getNumberOfEntryTitles() throws Error {
            startCommand("nmET");
            stop();
            
            try {
                startRead();
                int n = readInteger();
                stopRead();
                return n;
            } catch (java.io.IOException e) {
                throw new Error("Failed to read number of entry titles");
            }
        
    }
    
    public String getEntryTitle(int i) throws Error {
            startCommand("gtET");
            submitInteger(i);
            stop();
            
            try {
                startRead();
                String s = readString();
                stopRead();
                return s;
            } catch (java.io.IOException e) {
                throw new Error("Failed to read entry title #" + i);
            }
        
    }
    
    public String getSeqEntryWithTitle(int i, String title) throws Error {
            startCommand("eVal");
            submitInteger(i);
            submitString(title);
            stop();
            
            try {
                startRead();
                String erg = readString();
                stopRead();
                return erg;
            } catch (java.io.IOException e) {
                throw new Error("Failed to read entry field " + title + " in sequence " + i);
            }
        
    }
    
    public String createNewWindow(String title) throws Error {
        startCommand("newW");
        submitString(title);
        stop();
        
        try {
            startRead();
            String winID = readString();
            stopRead();
            return winID;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read window identifier");
        }
    }
    
    /**
     * The path goes out as a length-prefixed string, and the reply is one string read in the same
     * way as createNewWindow's identifier.
     */
    public String openFile(File fp) throws Error {
        startCommand("opfl");
        submitString(fp.getPath());
        stop();
        
        try {
            startRead();
            String winID = readString();
            stopRead();
            return winID;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read window identifier");
        }
    }
    
    public void writeFile(File fp, String format, boolean sel) throws Error {
        startCommand("wrfl");
        submitString(fp.getPath());
        submitString(format);
        // The boolean goes over the wire as 1 or 0; no reply is read for this command.
        submitInteger((sel)?1:0);
        stop();
    }
    
    /**
     * Sends three strings and reads no reply, so nothing here can raise Error and none is
     * declared.
     */
    public void addSequence(String windIdent, String title, String data) {
        startCommand("apSq");
        submitString(windIdent);
        submitString(title);
        submitString(data);
        stop();
    }
    
    public int getVersion() throws Error {
        startCommand("vers");
        stop();
        try {
            startRead();
            int n = readInteger();
            stopRead();
            return n;
        } catch (java.io.IOException e) {
            throw new Error("Failed to read integer");
        }
    }
    
    /**
     * Starts an outgoing frame with the marker "@&$". The command tag is printed straight after
     * the marker, with no separator, and the arguments follow it directly.
     */
    private void startCommand(String command)
    {
	System.out.print("@&$" + command);
    }
    
    private void submitString(String text)
    {
        // The length prefix is the byte count of the text in the platform charset, which is how
        // the host and readString read it back; it is written before the text itself.
        byte b[] = text.getBytes();
        submitInteger(b.length);
        System.out.write(b, 0, b.length);
    }
    
    /**
     * Integers go out as decimal text ended by '/', so -7 becomes "-7/", the form readInteger
     * parses.
     */
    private void submitInteger(int value)
    {
        System.out.print(value + "/");
    }
    
    /**
     * Ends the frame with "$&@" and flushes it; without the flush the frame could stay in the
     * System.out buffer while the host waits.
     */
    private void stop()
    {
        System.out.print("$&@");
        System.out.flush();
    }
    
    private void startRead() throws IOException
    {
        // This slides a three-byte window over the input until it matches "@&$". Any bytes before
        // the marker are discarded. The end of the input raises IOException.
        byte ch[] = new byte[3];
        byte comp[] = new byte[3];
        comp[0] = '@';
        comp[1] = '&';
        comp[2] = '$';
        
        System.in.readNBytes(ch, 0, 3);
        while (ch[0]!=comp[0] || ch[1]!=comp[1] || ch[2]!=comp[2]) {
            ch[0] = ch[1];
            ch[1] = ch[2];
            int c = System.in.read();
            if (c<0) throw new IOException();
            ch[2] = (byte) c;
        }
    }
    
    /**
     * After the reply's fields are read, the next three bytes must be exactly "$&@". A leftover or
     * missing byte raises IOException, which every caller turns into Error.
     */
    private void stopRead() throws IOException
    {
        byte ch[] = new byte[3];
        
        System.in.readNBytes(ch, 0, 3);
        if (ch[0]=='$' && ch[1]=='&' && ch[2]=='@') return;
        throw new IOException();
       
    }
    
    /**
     * Reads an optional '-', then digits, up to a '/'. For example, "-42/" gives -42 and "7/"
     * gives 7. Characters are not checked to be digits; the end of the input raises IOException.
     */
    private int readInteger() throws IOException
    {
        int num;
        int c;
        num = 0;
        
        c = System.in.read();
        boolean neg = false;
        if (c=='-') neg = true;
        else
            num = c - '0';
        
        
        while ((c=System.in.read())!='/') {
            if (c<0) throw new IOException();
            // For "305/", num goes 3, then 30, then 305; a leading '-' leaves num at 0 going into
            // this loop.
            num = num*10 + (c-'0');
        }
        if (neg) num = -num;
        
        return num;
    }
    
    private String readString() throws IOException
    {
        int n;
        
        // A string arrives as a byte count in readInteger's form, followed by that many bytes;
        // this is the layout submitString writes.
        n = readInteger();
        
        // readBytes waits until all n bytes are in. The bytes are decoded with the platform
        // default charset.
        byte ch[] = readBytes(n);
        return new String(ch);
    }
    
    private byte[] readBytes(int n) throws IOException
    {
        // One read returns only what the pipe holds, so this waits until all n bytes are in.
        return System.in.readNBytes(n);
    }
    
}
