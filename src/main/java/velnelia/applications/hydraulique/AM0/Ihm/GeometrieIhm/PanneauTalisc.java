package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Affichage en arbre du listing de TALISC lu par Talisc.loadLST : par noeud (nom, code), par bief,
 * les valeurs globales puis les valeurs de rappel (largeurs, cotes, perimetres, surfaces).
 */
public class PanneauTalisc extends JPanel
{
	public PanneauTalisc(Vector noeuds)
	{
		super(new BorderLayout());
		DefaultMutableTreeNode racine = new DefaultMutableTreeNode("TALISC");
		for (int i = 0; i < noeuds.size(); i++)
		{
			Vector vn = (Vector) noeuds.elementAt(i);
			DefaultMutableTreeNode noeud = new DefaultMutableTreeNode("Noeud " + vn.elementAt(0) + " (" + vn.elementAt(1) + ")");
			racine.add(noeud);
			// Les biefs suivent le nom et le code.
			for (int j = 2; j < vn.size(); j++)
			{
				Vector vb = (Vector) vn.elementAt(j);
				DefaultMutableTreeNode bief = new DefaultMutableTreeNode("Bief " + (j - 1));
				bief.add(new DefaultMutableTreeNode("Valeurs globales : " + vb.elementAt(0)));
				bief.add(new DefaultMutableTreeNode("Valeurs : " + vb.elementAt(1)));
				noeud.add(bief);
			}
		}
		JTree arbre = new JTree(racine);
		add(new JScrollPane(arbre), BorderLayout.CENTER);
	}
}
