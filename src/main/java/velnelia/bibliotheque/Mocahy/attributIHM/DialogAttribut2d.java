/*
 * Edits a two-component vector attribute, X and Y, in a dialog. The constructor lays out labelled
 * fields, and refresh copies the attribute's X and Y into them. On Ok, both fields are parsed and
 * written together in one setValeur call, so nothing is stored unless both parse. A second button
 * opens the editor of the attribute's associated object. The setters only replace field references
 * and do not add the new components to the panel.
 */
package velnelia.bibliotheque.Mocahy.attributIHM;

import velnelia.bibliotheque.Mocahy.attribut.Vitesse2d;
import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditObjet;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Classe éditeur d'un Attribut2d vecteur v(x,y)
 * @see Attribut
 */
public class DialogAttribut2d extends DialogEditObjet
{protected JTextField tfValeur1,tfValeur2;
/** Composant requérant l'éditeur
 * de l'objet associé à cet attribut */
protected JButton bEditObjet;
//--------------------------------------
public JTextField getTfValeur1()
{return tfValeur1;
};
protected void setTfValeur1(JTextField tf)
{tfValeur1=tf;
};
//--------------------------------------
public JTextField getTfValeur2()
{return tfValeur2;
};
protected void setTfValeur2(JTextField tf)
{tfValeur2=tf;
};
//--------------------------------------
public JButton getBEditObjet()
{return bEditObjet;
};
protected void setBEditObjet(JButton b)
{bEditObjet=b;
};
//--------------------------------------
	public DialogAttribut2d(JFrame parent,Vitesse2d
	  att)
{super(parent,att);
 // Order matters here: refresh fills tfValeur1 and tfValeur2, and those fields exist only after
 // defChamps has run.
 defChamps();
 refresh();
 setSize(300,180);
}
//--------------------------------------
public void actionPerformed(ActionEvent e)
{Object src=e.getSource();
 // A parse failure returns before super.actionPerformed, so the inherited Ok handling is skipped.
 // On success, the frame is repainted and control then falls through to it.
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
 // This blank label fills the second column, so in the two-column grid each X or Y label lands on
 // the same row as its text field.
 p.add(new Label(" "));
 p.add(new Label("Sur X :"));
 p.add(tfValeur1=new JTextField(" "));
 p.add(new Label("Sur Y :"));
 p.add(tfValeur2=new JTextField(" "));
 // objet support
 p.add(bEditObjet=new JButton("Éditer support"));
 bEditObjet.addActionListener(this);
add("Center",p);
};
//-----------------------------------------
protected void refresh()
{super.refresh();
 tfValeur1.setText
   (getAttribut().getVitesseX()+" ");
 tfValeur2.setText
   (getAttribut().getVitesseY()+" ");
};
//------------------------------------------
protected boolean majValeur()
// retour false si erreur
{Double val1,val2;
 // If val1 parses but val2 does not, for example "1.5" and "abc", the exception jumps past
 // setValeur and the attribute keeps both old components.
 try{val1=new Double(tfValeur1.getText());
     val2=new Double(tfValeur2.getText());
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
getAttribut().setValeur(val1,val2);
return true;
};
//--------------------------------------
/** attribut en édition
 */
protected Vitesse2d getAttribut()
{return (Vitesse2d)og;
};
}
