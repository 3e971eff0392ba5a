/*
 * Edits one numeric attribute in a dialog. The constructor builds a two-column form and fills the
 * text field from the attribute. Ok parses the text into a Double and stores it in the attribute,
 * and a second button opens the editor of the object the attribute belongs to.
 */
package velnelia.bibliotheque.Mocahy.attributIHM;

import velnelia.bibliotheque.Mocahy.attribut.Attribut1d;
import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditObjet;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Classe éditeur d'un Attribut1d scalaire ou entier
 * @see Attribut
 */
public class DialogAttribut1d extends DialogEditObjet
{protected JTextField tfValeur;
/** Composant requérant l'éditeur
 * de l'objet associé à cet attribut */
protected JButton bEditObjet;
//--------------------------------------
	public DialogAttribut1d(JFrame parent,Attribut1d
	  att)
{super(parent,att);
 // defChamps must run before refresh, because refresh writes into tfValeur, and only defChamps
 // creates it.
 defChamps();
 refresh();
 setSize(300,180);
}
//--------------------------------------
public void actionPerformed(ActionEvent e)
{Object src=e.getSource();
 // If parsing fails, Ok returns before super.actionPerformed, so the inherited Ok handling is
 // skipped. If it succeeds, control falls through to that handling after the repaint.
 if(src==bOk)
 { if(!majValeur()) return;
     getFrame().repaint();
 };
 if(src==bEditObjet)
 { getAttribut().getObjetAssocie().dialogEdit(getFrame());
 return;
 };
 super.actionPerformed(e);
};
//---------------------------------------
protected void defChamps()
{GridLayout grid=new GridLayout(0,2);
 JPanel p=new JPanel();
 p.setLayout(grid);
 // attribut
 p.add(new Label(getAttribut().getNomClasse()));
 p.add(tfValeur=new JTextField(" "));
 // objet support
 p.add(bEditObjet=new JButton("Éditer support"));
 bEditObjet.addActionListener(this);
add("Center",p);
};
//-----------------------------------------
protected void refresh()
{super.refresh();
 // The trailing space does no harm when the value is read back: new Double trims surrounding
 // whitespace, so a displayed "2.5 " parses to 2.5.
 tfValeur.setText(getAttribut().getValeur()+" ");
};
//------------------------------------------
protected boolean majValeur()
// retour false si erreur
{Double val;
 // The starting text " " trims to an empty string, which raises NumberFormatException; the user
 // then gets the invalid-field message and the method returns false.
 try{val=new Double(tfValeur.getText());
     }
  catch(NumberFormatException e)
  {new DialogErreur(getFrame(),
      "Erreur de décodage:",
"Champ numérique invalide").setVisible(true);
   return false;
  }
  catch(Exception e)
  {new DialogErreur(getFrame(),
      "Erreur de décodage:",e.getMessage()).
       setVisible(true);
   return false;
  };
getAttribut().setValeur(val);
return true;
};
//--------------------------------------
/** attribut en édition
 */
protected Attribut1d getAttribut()
{return (Attribut1d)og;
};
}
