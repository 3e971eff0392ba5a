/*
 * Shows every note of a JeuNote as one styled rich-text document and can save it as RTF. An
 * Observer registered on the note set rebuilds the whole document on each notification. For each
 * note it writes a dated header, the name and the comment, each in its own attribute set. The
 * observer is also invoked once directly to fill the pane at construction. The toolbar button
 * writes the current document through the same RTFEditorKit to a file the user chooses.
 */
package velnelia.bibliotheque.Notes;

import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

public class PanneauAffichageNotes extends JPanel {

	public PanneauAffichageNotes(final JeuNote note) {
		super(new BorderLayout());
		final JTextPane text = new JTextPane();
		final RTFEditorKit editorKit = new RTFEditorKit();
		final JeuNote jeu = note;

		JToolBar barre = new JToolBar();
		add(barre, BorderLayout.NORTH);
		text.setEditorKit(editorKit);

    final SimpleAttributeSet titre = new SimpleAttributeSet();
    final SimpleAttributeSet desc = new SimpleAttributeSet();
    final SimpleAttributeSet texte = new SimpleAttributeSet();

    // Header lines use desc (bold, 14 pt), note names use titre (bold, underlined, 16 pt) and
    // comments use texte (12 pt).
    StyleConstants.setBold(titre,true);
    StyleConstants.setUnderline(titre,true);
    StyleConstants.setFontSize(desc,14);
    StyleConstants.setFontSize(titre,16);
    StyleConstants.setBold(desc,true);
    StyleConstants.setFontSize(texte,12);

		Observer obs = new Observer() {
			public void update(Observable arg0, Object arg1) {
        DateFormat df=DateFormat.getDateTimeInstance();
				try {
          // Clearing first means each update redraws from the model, so text typed into the pane
          // is replaced on the next notification.
          text.getDocument().remove(0,text.getDocument().getLength());
          Note courant;
          Date date;
          for (int i=0;i<jeu.cardLaNote();i++)
          {
            courant=jeu.getLaNote(i);
            date=new Date(courant.getDate());
            text.getDocument().insertString(text.getDocument().getLength(),"Note du "+df.format(date)+" :\n",desc);
            text.getDocument().insertString(text.getDocument().getLength(),courant.getNom()+"\n",titre);
            text.getDocument().insertString(text.getDocument().getLength(),courant.getCommentaire()+"\n",texte);
          }
				} catch (BadLocationException e) {
					JOptionPane.showMessageDialog(null, "Accès hors du composant texte ("+e.toString()+")",
							"Erreur", JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		note.addObserver(obs);
		// The observer ignores its arguments, so calling it with nulls fills the pane before the
		// set first changes.
		obs.update(null,null);
		add(new JScrollPane(text), BorderLayout.CENTER);


		BoutonIcone b2 = new BoutonIcone("gtk-save-as.png");
		barre.add(b2);
		
		b2.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent ev) {
		    JFileChooser fichier = new JFileChooser();
		    fichier.addChoosableFileFilter(new GenericFileFilter("rtf", "Fichier texte avec styles RTF"));
		    int retour = fichier.showSaveDialog(null);
		    if (retour == JFileChooser.APPROVE_OPTION) {
		      try {
		        File enreg = fichier.getSelectedFile();
		        FileOutputStream fos = new FileOutputStream(enreg);
		        try {
		          // The length passed is one less than the document length, so the last character,
		          // the newline after the final comment, is left out of the file.
		          editorKit.write(fos, text.getDocument(), 0, text.getDocument().getLength()-1);
		        } finally {
		          // Closing in finally releases the file even when the RTF write fails.
		          fos.close();
		        }
		      } catch (BadLocationException e) {
		        JOptionPane.showMessageDialog(null, "Accès hors du composant texte ("+e.toString()+")",
		            "Erreur", JOptionPane.ERROR_MESSAGE);
		      } catch (IOException e) {
		        JOptionPane.showMessageDialog(null, "Erreur dans l'écriture du fichier (" + e.toString() +")"
		            , "Erreur", JOptionPane.ERROR_MESSAGE);
		      }
		    }
		  }
		});
	}

}
