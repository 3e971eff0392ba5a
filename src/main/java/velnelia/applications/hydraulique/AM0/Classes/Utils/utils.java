package velnelia.applications.hydraulique.AM0.Classes.Utils;

import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * Static helpers for Fortran-style fixed-column text, number formatting and JTable sizing.
 */
public class utils {

	/**
	 * Ferme un flux sans effet s'il n'a pas été ouvert ; une erreur de fermeture est ignorée.
	 */
	public static void fermer(java.io.Closeable flux) {
		try {
			if (flux != null) flux.close();
		} catch (java.io.IOException e) {
		}
	}

	/**
	 * Fonction permettant de convertir un objet en une chaine de caractère de
	 * taille n
	 */
	public static String toFortranString(Object t1, int n) {

		// Right-justifies t1's text in n characters; a null t1 throws. Text longer than n keeps
		// only its first n characters, so a number that is too wide loses its rightmost digits.
		String string1 = t1.toString();

		if (string1.length() > n) {
			return string1.substring(0, n);
		} else {

			// Padding is cut from a fixed blank literal, so n minus the text length must not
			// exceed that literal's length, or substring throws.
			return "                                                                                                                      ".substring(0, n - string1.length()) + string1;
		}
	}

	/**
	 * Fonction permettant de convertir un entier en une chaine de caractère de
	 * taille n
	 */
	public static String toFortranString(int t1, int n) {
		return utils.toFortranString(Integer.toString(t1), n);
	}

	/**
	 * Fonction permettant de convertir un décimal en une chaine de caractère
	 * de taille n
	 */
	public static String toFortranString(double value, int n, int m, char dec) {
		return toFortranString(value, n, m).replace('.', dec);
	}

	/**
	 * Fixed-point text of value in n characters with at most m decimals, rounded half up on the
	 * magnitude. Example: 3.14159 with n = 8 and m = 3 gives "   3.142".
	 */
	public static String toFortranString(double value, int n, int m) {
		int e10 = Math.abs((int) value);
		String e10String = Integer.toString(e10);
		// The sign is added by hand because the int cast loses it for values between -1 and 0:
		// -0.4 gives "-0".
		if (value < 0 && e10 >= 0) {
			e10String = "-" + e10String;
		}
		int decimals;
		if (m < 0) {
			decimals = 0;
		} else {
			// One character is kept for the point. decimals is clamped to 0..9 so that the scaled
			// fraction below fits in an int.
			decimals = Math.min(9, Math.max(0, Math.min(n - 1 - e10String.length(), m)));
		}

		double e0 = Math.abs(value - (int) value) * Math.pow(10, decimals);

		// arrondi de la partie décimale, avec report éventuel sur la partie entière
		if (e0 - (int) e0 >= 0.5) {
			e0 += 1;
			// Carry: 2.9996 with 3 decimals gives e0 = 1000.6, so the integer part becomes 3. The
			// upper bound stops ++e10 from overflowing.
			if (e0 * Math.pow(10, -decimals) >= 1 && e10 >= 0 && e10 < 2147483630) {
				e10String = Integer.toString(++e10);
				if (value < 0) {
					e10String = "-" + e10String;
				}
			}
		}

		String string = Integer.toString((int) e0);
		// Padding to decimals + 1 digits and keeping the last decimals digits restores leading
		// zeros ("7" becomes "07" for two decimals) and drops a carried 1 ("1000" becomes "000").
		while (string.length() < decimals + 1) {
			string = "0000" + string;
		}
		// With 0 decimals the text ends in a bare point: 2.6 gives "3.".
		string = e10String + "." + string.substring(string.length() - decimals);
		return utils.toFortranString(string, n);
	}

	
	
    /**
     * The upper 3x3 block is |s|²I - s sᵀ. For a unit s it projects onto the plane normal to s,
     * otherwise it is scaled by |s|². Example: s = (0,0,1) gives diag(1,1,0), with m33 = 1 and w =
     * 0 keeping the bottom row zero.
     */
    public Matrix4d createProjMatrix(Vector3d s1) {   
        {   
            Matrix4d s = new Matrix4d();   
            double w=0;
            double sx = s1.x, sy = s1.y, sz = s1.z;   
  
            s.m00 = (sy * sy + sz * sz);   
            s.m10 = -sx * sy;   
            s.m20 = -sx * sz;   
            s.m30 = -sx * w;   
            s.m01 = -sx * sy;   
            s.m11 = (sx * sx + sz * sz);   
            s.m21 = -sy * sz;   
            s.m31 = -sy * w;   
            s.m02 = -sx * sz;   
            s.m12 = -sy * sz;   
            s.m22 = (sx * sx + sy * sy);   
            s.m32 = -sz * w;   
            s.m33 = 1;   
  
            s.transpose();
            return s;
        }   
    }
	/**
	 * Fonction renvoyant le float correspondant à la chaine de caractère
	 * comprise entre les colonnes col1 et col2, la premiere colonne étant
	 * considérée à 1.
	 */
	public static float fortranReadFloat(String string, int col1, int col2) {
		// Columns are 1-based and inclusive. A col2 past the end is clipped, and a col1 past the
		// end yields 0. A blank or non-numeric field throws NumberFormatException.
		int n = string.length();
		if (col2 > n) {
			col2 = n;
		}
		return (col1 <= n) ? Float.parseFloat(string.substring(col1 - 1, col2)) : 0.0f;
	}

	/**
	 * Fonction renvoyant le double correspondant a la chaine de caractère
	 * comprise entre les colonnes col1 et col2, la premiere colonne étant
	 * considérée a 1.
	 */
	public static double fortranReadDouble(String string, int col1, int col2) {
		int n = string.length();
		if (col2 > n) {
			col2 = n;
		}
		return (col1 <= n) ? Double.parseDouble(string.substring(col1 - 1, col2)) : 0.0;
	}

	/**
	 * Fonction renvoyant le int correspondant a la chaine de caractère
	 * comprise entre les colonnes col1 et col2, la premiere colonne étant
	 * considérée a 1.
	 */
	public static int fortranReadInteger(String string, int col1, int col2) {
		int n = string.length();
		if (col2 > n) {
			col2 = n;
		}
		// parseInt accepts no spaces, so all blanks are removed, inner ones included: " 1 2" reads
		// as 12.
		return (col1 <= n) ? Integer.parseInt(string.substring(col1 - 1, col2).replaceAll(" ", "")) : 0;
	}

	public static String fortranReadString(String string, int col1, int col2) {
		int n = string.length();
		if (col2 > n) {
			col2 = n;
		}
		// A start past the end gives "", so fortranIsEmpty treats a field beyond the line end as
		// blank.
		return (col1 <= n) ? string.substring(col1 - 1, col2) : "";
	}

	public static boolean fortranIsEmpty(String string, int col1, int col2) {
		String sub = fortranReadString(string, col1, col2);
		for (int i = 0; i < sub.length(); i++) {
			// Only the space character counts as blank; a tab makes the field non-empty.
			if (sub.charAt(i) != ' ') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fonction ajustant la taille des colonnes d'une JTable et renvoyant la
	 * largeur du tableau
	 */
	public static int[] ajustTailleColonne(JTable table, boolean tailleAuto) {
		// min and max both start at 1 and are returned as {min, max}.
		int width = 1;

		int head = 1;
		int min = 1;
		int max = 1;

		for (int j = 0; j < table.getColumnCount(); j++) {
			TableColumn column = table.getColumnModel().getColumn(j);
			Component comp = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
			head = comp.getPreferredSize().width;

			// Auto-sizing needs at least one row. The row whose text has the most characters is
			// then measured in pixels with the column's renderer. A null cell throws.
			if (tailleAuto && table.getRowCount() > 0) {
				int cellWidth = 0;
				int longestCol = 0;
				longestCol = table.getValueAt(0, j).toString().length();
				int index = 0;
				for (int i = 1; i < table.getRowCount(); i++) {
					int localCellWidth = table.getValueAt(i, j).toString().length();
					if (localCellWidth > longestCol) {
						index = i;
						longestCol = localCellWidth;
					}
				}

				// Preferred width is the larger of header and cell plus 10 pixels, at least 80,
				// then capped at 200.
				width = Math.max(80, Math.max(head, table.getDefaultRenderer(table.getModel().getColumnClass(j)).getTableCellRendererComponent(table, table.getValueAt(index, j), false, false, 0, j).getPreferredSize().width) + 10);
				column.setPreferredWidth(Math.min(width, 200));
			}
			// The header width is the column minimum, so a column cannot shrink below its title.
			column.setMinWidth(head);
			min += head;
			max += Math.min(width, 200);
		}

		return new int[] { min, max };
	}

	public static void ajustJPanelTableau(JPanel panel, JTable table) {
		int[] i = utils.ajustTailleColonne(table, true);
		panel.setMinimumSize(new Dimension(i[0], 0));
		if (table.getRowCount() > 0) {
			// Height is row count + 10 row heights, capped at 500. With 16-pixel rows, 20 rows
			// give 480 and 30 give 500. An empty table leaves the preferred size unchanged.
			panel.setPreferredSize(new Dimension(i[1], Math.min(500, table.getRowHeight() * (10 + table.getRowCount()))));
		}
	}

	/**
	 * Buttons become icon-only, and the tooltips carry the action names instead.
	 */
	public static void ChangeIcones(Tableau2D tab) {
		BoutonIcone.setIcone(tab.getAjouter(), "gtk-add.png");
		BoutonIcone.setIcone(tab.getEffacer(), "gtk-remove.png");
		BoutonIcone.setIcone(tab.getCopier(), "gtk-copy.png");
		BoutonIcone.setIcone(tab.getColler(), "gtk-paste.png");
		BoutonIcone.setIcone(tab.getUp(), "up.png");
		BoutonIcone.setIcone(tab.getDown(), "down.png");
		BoutonIcone.setIcone(tab.getTrier(), "gtk-sort-ascending.png");

		tab.getAjouter().setText("");
		tab.getEffacer().setText("");
		tab.getEffacer().setToolTipText("Effacer la s\u00e9lection");
		tab.getCopier().setText("");
		tab.getCopier().setToolTipText("Copier la s\u00e9lection dans le presse-papier au format tabul\u00e9");
		tab.getColler().setText("");
		tab.getColler().setToolTipText("Coller depuis le presse-papier au format tabul\u00e9");
		tab.getTrier().setText("");
		tab.getTrier().setToolTipText("Trier");
		tab.getUp().setText("");
		tab.getDown().setText("");

		tab.getAjouter().setToolTipText("Ajouter");
		tab.getUp().setToolTipText("R\u00e9organiser");
		tab.getDown().setToolTipText("R\u00e9organiser");
	}

	/**
	 * Scientific text with a 5-digit mantissa in [0.1, 1) and a signed two-digit exponent. Digits
	 * are truncated, not rounded. 1234.5 gives "0.12345E+04", and zero gives "0.00000E+00".
	 */
	public static String conversionFormeScientifique(double value) {

		int e10 = 0;

		double mantisse = Math.abs(value);

		int i = 0;

		// ramène la mantisse dans l'intervalle [0.1, 1[
		if (mantisse != 0 && !Double.isInfinite(mantisse)) {
			while (i == 0) {
				if (mantisse >= 1.0) {
					e10++;
					mantisse = mantisse / 10;
				} else if (mantisse < 0.1) {
					e10--;
					mantisse = mantisse * 10;
				} else {
					i = 1;
				}
			}
		}

		String stringMantisse = mantisse + "0000000";
		String string1 = "";
		if (value < 0) {
			// The leading 0 is dropped for negatives to keep 7 characters: -1234.5 gives
			// "-.12345E+04".
			string1 = "-" + stringMantisse.substring(1, 7);
		} else {
			string1 = stringMantisse.substring(0, 7);
		}

		String signp = "+";
		if (e10 < 0) {
			signp = "-";
		}
		e10 = Math.abs(e10);
		String string2 = e10 + "";

		if (e10 < 10) {
			string2 = "0" + e10; // exposant sur deux caractères
		} else if (e10 > 99) {
			// Exponents above 99 are written as 99 so the exponent stays two characters wide.
			string2 = "99";
		}

		return "" + string1 + "E" + signp + string2; // On ajoute un signe pour
		// l'exposant
	}

	/**
	 * Manual test window with fields for value, total width n and decimals m. The button, or Enter
	 * in any field, shows both forms or the parse error.
	 */
	public static void main(String[] args) {

		JFrame s = new JFrame();
		s.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				System.exit(0);
			}
		});

		s.getContentPane().setLayout(new GridLayout(0, 1));
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(0, 3));
		s.getContentPane().add(p);

		final JTextField nb = new JTextField("0.0009");
		nb.setPreferredSize(new Dimension(300, 20));

		final JTextField tot = new JTextField("10");
		final JTextField pf = new JTextField("4");
		p.add(nb);
		p.add(tot);
		p.add(pf);

		final JLabel res = new JLabel();
		JButton b = new JButton("Calc");
		s.getContentPane().add(res);
		s.getContentPane().add(b);
		ActionListener a = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					double a = Double.parseDouble(nb.getText());
					int n = Integer.parseInt(tot.getText());
					int m = Integer.parseInt(pf.getText());

					// The scientific form gets the value narrowed to float, so its last digits may
					// differ from the fixed form.
					res.setText(utils.toFortranString(a, n, m) + "  " + utils.conversionFormeScientifique((float) a));
				} catch (Exception ex) {
					res.setText("" + ex);
				}
			}
		};

		b.addActionListener(a);
		nb.addActionListener(a);
		tot.addActionListener(a);
		pf.addActionListener(a);

		s.pack();
		s.setVisible(true);
	}
}
