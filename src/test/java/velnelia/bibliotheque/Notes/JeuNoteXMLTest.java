package velnelia.bibliotheque.Notes;

import static org.junit.Assert.assertEquals;

import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.w3c.dom.Document;

public class JeuNoteXMLTest {

	@Test
	public void notesEcritesPuisRelues() throws Exception {
		JeuNote jeu = new JeuNote();
		jeu.setNom("notes");
		Note n1 = new Note();
		n1.setNom("titre");
		n1.setDate(1234567890123L);
		n1.setCommentaire("a < b & \"c\"\nligne 2");
		jeu.appendLaNote(n1);
		jeu.appendLaNote(new Note());

		File f = File.createTempFile("notes", ".xml");
		f.deleteOnExit();
		FileOutputStream fos = new FileOutputStream(f);
		XMLPrintStream out = new XMLPrintStream(fos);
		out.WriteSauvegardable(jeu);
		out.close();

		Document doc = XML.parseFile(f.getPath());
		JeuNote relu = new JeuNote();
		relu.InitFromXML(doc.getDocumentElement());

		assertEquals(2, relu.cardLaNote());
		assertEquals("titre", relu.getLaNote(0).getNom());
		assertEquals(1234567890123L, relu.getLaNote(0).getDate());
		assertEquals("a < b & \"c\"\nligne 2", relu.getLaNote(0).getCommentaire());
		assertEquals(jeu.getLaNote(1).getDate(), relu.getLaNote(1).getDate());
		assertEquals("", relu.getLaNote(1).getCommentaire());
	}
}
