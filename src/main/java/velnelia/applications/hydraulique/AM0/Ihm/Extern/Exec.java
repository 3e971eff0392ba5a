/*
 * Runs an external program on its own thread and answers its prompts automatically. Constructors
 * that take a program path open a status window; run starts the process and two StReader threads
 * that collect its stdout and stderr. run polls both every 100 ms: stderr text goes to an error
 * window, and stdout text is added to listing and matched against the QuestionReponse list. The
 * first match's answer is written to the process's stdin. A special cancel answer, an exception or
 * stderr output sets abandon, and the window is closed when run ends.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.Utils.WarningsIhm;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;

public class Exec
        extends Thread {

    /**
     * Set by run and used by destroy to kill the process.
     */
    private Process myProcess;

    public QuestionReponse getLaQR(int index) {
        return (QuestionReponse) LaQR.elementAt(index);
    }

    public void setLaQR(int index, QuestionReponse laQR) {
        LaQR.setElementAt(laQR, index);
    }

    public void appendLaQR(QuestionReponse laQR) {
        LaQR.addElement(laQR);
    }

    public void eraseLaQR(QuestionReponse laQR) {
        LaQR.removeElement(laQR);
    }

    public void eraseLaQR(int index) {
        LaQR.removeElementAt(index);
    }

    public int cardLaQR() {
        return LaQR.size();
    }
    protected File workingDir;
    /**
     * QuestionReponse entries are tried in order for each chunk of output.
     */
    protected Vector LaQR = new Vector();
    protected String Programme;
    /**
     * If abandon is set before run starts, run closes the window and returns at once.
     */
    protected boolean abandon;
    protected String listing;
    protected JLabel statusLabel;

    public String getProgramme() {
        return (Programme);
    }

    public void setProgramme(String Programme) {
        this.Programme = Programme;
    }

    public boolean getAbandon() {
        return (abandon);
    }

    public String getListing() {
        return (listing);
    }

    public JLabel getStatusLabel() {
        return (statusLabel);
    }

    /**
     * Returns 0 or 1, depending on whether a status label exists.
     */
    public int cardStatusLabel() {
        if (statusLabel == null) {
            return (0);
        } else {
            return (1);
        }
    }

    /**
     * Reads one stream on its own thread and keeps the text received so far in s. add and
     * getandreset are synchronized, so text appended while the poller takes it is not lost.
     */
    public class StReader
            extends Thread {

        protected String s;
        /**
         * Volatile so the polling thread sees updates without locking.
         */
        protected volatile boolean available;
        protected volatile boolean done;
        BufferedInputStream out;

        public String getS() {
            return (s);
        }

        public boolean getAvailable() {
            return (available);
        }

        public boolean getDone() {
            return (done);
        }

        protected BufferedInputStream getOut() {
            return (out);
        }

        protected int cardOut() {
            if (out == null) {
                return (0);
            } else {
                return (1);
            }
        }

        public StReader(InputStream out) {
            this.out = new BufferedInputStream(out);
        }

        public void run() {
            int len;
            byte[] c = new byte[100];
            done = false;
            available = false;
            s = "";
            int l;
            try {
                // Blocks on a single byte, then drains what is available in blocks of at most 100
                // bytes. It waits 10 ms once more when the buffer runs dry, so output written in
                // bursts arrives as one chunk. For example, with 250 bytes available it reads 100,
                // 100, then 50.
                while ((len = out.read(c, 0, 1)) > 0) {
                    String r = new String(c, 0, len);
                    l = out.available();
                    while (l > 0) {
                        if (l > 100) {
                            l = 100;
                        }
                        len = out.read(c, 0, l);
                        r += new String(c, 0, len);
                        l = out.available();
                        if (l == 0) {
                            this.sleep(10);
                            l = out.available();
                        }
                    }
                    add(r);
                }
            } catch (Exception ex) {
            }
            // Set even after an exception, so the polling loop can finish.
            done = true;
        }

        /**
         * Hands over the text gathered so far and clears it, so each chunk is processed once.
         */
        synchronized public String getandreset() {
            String s1 = s;
            s = "";
            available = false;
            return (s1);
        }

        synchronized private void add(String s1) {
            s += s1;
            available = true;
        }
    }

    public Exec(String Programme) {
        this.Programme = Programme;
        workingDir = null;
        showStatus();
    }

    public Exec(String Programme, String WD) {
        this.Programme = Programme;
        workingDir = new File(WD);
        showStatus();
    }

    /**
     * Leaves Programme null and opens no status window.
     */
    public Exec() {
    }

    public void effaceFichier(String nom) {
        File Fichier;
        Fichier = new File(nom);
        if (Fichier.exists()) {
            Fichier.delete();
        }
    }

    public void run() {
        listing = "";
        ErreursIhm ErreursIhm = new ErreursIhm();
        boolean error = false;

        if (abandon) {
            FenetrePrincipale.fermerFenetre(this);
            return;
        }
        File f = new File(Programme);
        StringTokenizer st = new StringTokenizer(Programme, ".");
        String ext = "";

        while (st.hasMoreElements()) {
            ext = st.nextToken();
        }
        if (f.exists()) {
            OutputStream in;

            try {
                if (workingDir == null) {
                    // The path is passed as the only array element, so the program gets no
                    // arguments.
                    myProcess = Runtime.getRuntime().exec(new String[] {Programme});
                } else {
                    myProcess = Runtime.getRuntime().exec(new String[] {Programme}, null, workingDir);
                }
                in = myProcess.getOutputStream();
                StReader out = new StReader(myProcess.getInputStream());
                StReader err = new StReader(myProcess.getErrorStream());
                err.start();
                out.start();
                // Polls every 100 ms until the run is abandoned or either stream ends and no text is
                // pending.
                while (!abandon && ((!out.done && !err.done) || out.available || err.available)) {
                    this.sleep(100);
                    // Any stderr text counts as an error; it later triggers the details message
                    // and sets abandon.
                    if (err.available) {
                        ErreursIhm.print(err.getandreset());
                        error = true;
                    }
                    if (out.available) {
                        String s = out.getandreset();
                        boolean trouv = false;
                        listing += s;
                        // Only the first matching entry answers a chunk; if two prompts arrive in
                        // one chunk, only one answer is sent.
                        for (int index = 0; index < cardLaQR() && !trouv; index++) {
                            int k;
                            k = getLaQR(index).match(s);
                            if (k > 0) {
                                trouv = true;
                                String reponse = getLaQR(index).getReponse();
                                if (reponse != null) {
                                    // This answer kills the process instead of replying to it.
                                    if (reponse.equals("L'UTILISATEUR SOUHAITE ANNULER")) {
                                        abandon = true;
                                    } else {
                                        // The mesh size answer is also stored in
                                        // MailleurPF.pas_maill_manuel, after a decimal comma
                                        // becomes a dot: "0,5" gives 0.5.
                                        if (getLaQR(index).getQuestion().equals("TAILLE DE LA MAILLE MOYENNE:")) {
                                            MailleurPF.pas_maill_manuel = Double.parseDouble(reponse.replaceAll(",", "."));
                                        }
                                        // Commas become dots, and the newline ends the reply.
                                        in.write((reponse.replaceAll(",", ".") + "\n").getBytes());
                                    }
                                }
                                in.flush();
                            }
                        }
                    }
                }

                if (abandon) {
                    // Calls this class's destroy, which kills the process.
                    this.destroy();
                }
            }
            catch (Exception ex) {
                ErreursIhm.manageException(ex);
                abandon = true;
            }
        }else {
            WarningsIhm widi = new WarningsIhm();
            widi.println("Exécutable introuvable !");
            widi.println("");
            widi.println("L'exécutable " +
                    Programme + " est introuvable.");
            widi.println("Vérifiez la configuration de PamHyr.");

        }
        // Runs on every path after the abandon check, including a missing program.
        FenetrePrincipale.fermerFenetre(this);
        if (error) {
            ErreursIhm.details("\n\nCeci est un message d''information provoqué par le programme externe " + Programme);
            abandon = true;
        }

    }

    public void setStatus(String s) {
        // The label exists only after showStatus has run.
        statusLabel.setText(s);
    }

    public void showStatus() {
        Fenetre fenetre = FenetrePrincipale.creerFenetre("Programme Externe " + Programme, this, 99);
        statusLabel = new JLabel("en cours...                                                           ");
        fenetre.getContentPane().add(statusLabel);
        fenetre.pack();
        fenetre.show();
        fenetre.toFront();
        // The size is set after pack, so the window is 1000 by 60 whatever the label's width.
        fenetre.setSize(1000, 60);
        
    }

    /**
     * Overrides Thread.destroy; it does nothing if no process was started.
     */
    public void destroy() {
        if (myProcess != null) {
            myProcess.destroy();
        }
    }
}
