/*
 * Checks that GenericFileFilterByName accepts names starting with the given prefix in any letter
 * case, and rejects a name that only ends with it.
 */
package velnelia.applications.hydraulique.AM0.Classes.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class GenericFileFilterByNameTest {

	@Test
	public void filtreSurLeDebutDuNom() {
		GenericFileFilterByName f = new GenericFileFilterByName("geom", "Fichier Rubar");
		assertTrue(f.accept(new File("geomac-i.etu")));
		assertTrue(f.accept(new File("GEOMAC-I.cas1")));
		assertFalse(f.accept(new File("donnees.geom")));
	}
}
