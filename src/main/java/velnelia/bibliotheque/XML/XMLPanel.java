/*
 * Builds a panel with two buttons that save one Sauvegardable object to a fixed XML file and load
 * it back from that same file. Saving wraps the file in an XMLPrintStream, which writes the XML
 * declaration, and then writes the object's tag through WriteSauvegardable. Loading parses the
 * file with XML.parseFile and passes the root element to the object's InitFromXML.
 */
package velnelia.bibliotheque.XML;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.w3c.dom.Document;

public class XMLPanel extends JPanel {
	
	public XMLPanel(Sauvegardable sauvegardable) { 
		
		// Final copy so that both anonymous listeners can capture the object.
		final Sauvegardable Sauv = sauvegardable ;
		setLayout(new BorderLayout()) ;
				
		JButton b = new JButton("Sauver en XML") ;
		b.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				FileOutputStream out = null ;
				XMLPrintStream p ;
				try {
					out = new FileOutputStream("c:/toto.xml");
					p = new XMLPrintStream(out) ;
					p.WriteSauvegardable(Sauv) ;
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(XMLPanel.this, "Echec de la sauvegarde XML : " + ex, "Sauver en XML", JOptionPane.ERROR_MESSAGE);
				} finally {
					// Closing again here covers the failure path, where the close inside the try
					// was skipped.
					if (out != null) {
						try {
							out.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
		add(b,"East");
		
		b = new JButton("Charger en XML") ;
		b.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				Document document = null ;
				try {
					document = XML.parseFile("c:/toto.xml");
				} catch(Exception ex) {}
				// If parsing fails, document stays null and nothing is loaded; parseFile has
				// already printed the error.
				if (document != null) {
					try {
						Sauv.InitFromXML(document.getDocumentElement());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		add(b,"West");
	}
}
