/*
 * Shows warning and error text in one internal window with a "Messages" tab and a "Détails" tab.
 * The window is opened through FenetrePrincipale on the first print and reused by later calls
 * until its Ok button closes it. The print overloads append the same text to both tabs, while
 * details adds only to the second. print(Throwable) splits an exception into its message, which
 * goes to both tabs, and its stack trace, which goes to the details. The static manageException
 * methods build a fresh instance for each call, so each reported exception gets a window of its
 * own.
 */
package velnelia.bibliotheque.WindowManager;

import velnelia.bibliotheque.Icones.BoutonIcone;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicOptionPaneUI;

public class ErreursIhm {

  protected Fenetre LaFenetre;
  public Fenetre getLaFenetre() {return LaFenetre;}
  public int cardLaFenetre()	{ if (LaFenetre==null) return 0; else return 1;}

  protected JTextArea texte;
  public JTextArea getTexte() {return texte;}
  public int cardTexte()	{ if (texte==null) return 0; else return 1;}
  
  protected JTextArea detailTexte;
  public JTextArea getDetailTexte() {return detailTexte;}
  public int cardDetailTexte()	{ if (detailTexte==null) return 0; else return 1;}

  /**
   * A window is created only while none is open; otherwise the text is appended, so several prints
   * stack up in the same window.
   */
  public void print(String message){
    if (LaFenetre==null) {
      LaFenetre=FenetrePrincipale.creerFenetre("Votre attention SVP !!!",null,50);
      JPanel p = (JPanel)LaFenetre.getContentPane();
      texte = new JTextArea(message);
      // Both areas start with the same text, so the details tab also holds every ordinary message,
      // and later details are added after it.
      detailTexte = new JTextArea(message);
      JScrollPane spt=new JScrollPane(texte);
      JScrollPane spd=new JScrollPane(detailTexte);

      if (System.getProperty("os.name").startsWith("Windows")) {
        texte.setFont(new Font("Arial", Font.PLAIN, 12));
        detailTexte.setFont(new Font("Arial", Font.PLAIN, 12));

      }
      else {
        texte.setFont(new Font("DejaVu Sans", Font.PLAIN, 12));
        detailTexte.setFont(new Font("DejaVu Sans", Font.PLAIN, 12));
      }
      JTabbedPane onglets=new JTabbedPane();
      p.add(onglets,BorderLayout.CENTER);
      onglets.addTab("Messages",null,spt,"Les messages d''avertissement ou d''erreur");
      onglets.addTab("Détails",null,spd,"Informations plus détaillées");
      onglets.setSelectedIndex(0);
      JPanel panelValider=new JPanel(); 
      panelValider.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true,6));
      panelValider.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
      JButton jb= new JButton("Ok");
      p.add(panelValider,BorderLayout.SOUTH);
      panelValider.add(jb,BorderLayout.SOUTH);
      // Clearing the field after dispose lets the next print build a new window; the frame is made
      // non-closable below, so this button is the only way it goes away.
      jb.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          LaFenetre.dispose();
          LaFenetre=null;
        }
      });
      
      ImageIcon im = new ImageIcon(BoutonIcone.class.getResource("gtk-dialog-error.png"));
      if (im!=null) {
        JLabel jl=new JLabel(im);
        jl.setVerticalAlignment(SwingConstants.TOP); jl.setBorder(BorderFactory.createEmptyBorder(15,5,15,5));
        p.add(jl,BorderLayout.LINE_START);
       }
      // pack lays out the children, then the size is fixed at 700 by 300 and resizing is turned
      // off.
      LaFenetre.pack();
      LaFenetre.setSize(700,300);
      LaFenetre.setMaximizable(false); LaFenetre.setClosable(false);LaFenetre.setResizable(false);LaFenetre.setIconifiable(false);
      LaFenetre.setVisible(true);
    }
    else { 
      texte.setText(texte.getText()+message);
      detailTexte.setText(detailTexte.getText()+message);
    }
  }
public void details(String message){
	// print("") opens the window when needed without adding text, which guarantees detailTexte is
	// non-null before it is appended to.
	print("");
	detailTexte.setText(detailTexte.getText()+message);
}

public void println(String message){
    print(message+"\n");
  }
  public void print(Throwable erreur){
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // String concatenation in println turns a null exception message into the text "null".
    println(erreur.getMessage());
    // The stack trace is captured in memory so it can be shown in the details tab rather than only
    // on the console.
    erreur.printStackTrace(new PrintStream(out));
    details(out.toString());
  }
  public static void manageException(Throwable erreur){
    manageException("",erreur);
  }
  public static void manageException(String message, Throwable erreur){
    ErreursIhm problem = new ErreursIhm();
    problem.println(message);
    problem.print(erreur);
	  // The trace also goes to standard error, so it stays available after the window is
	  // dismissed.
	  erreur.printStackTrace();
  }
}
