/*
 * Lets the user choose which kind of attribute set to add to a result set: water levels or 2d
 * velocities. On Ok, it creates that set, inserts it into jeuResultats at position index, asks for
 * a file and reads it. Both check boxes belong to one ButtonGroup, so at most one is selected and
 * at most one branch runs. Water levels is selected at the start.
 */
package velnelia.bibliotheque.Mocahy.attributIHM;

import velnelia.bibliotheque.Mocahy.attribut.JeuCotesEau;
import velnelia.bibliotheque.Mocahy.attribut.JeuResultats;
import velnelia.bibliotheque.Mocahy.attribut.JeuVitesse2d;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogGenerique2;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Fenêtre de création d'un nouveau jeu d'attributs associés
 */
public class DialogNouveauJeuAttributs extends
  DialogGenerique2
{/** numéro d'insertion dans JeuResultats
 */
protected int index;
/** Boutons de choix du type
 * de jeu d'attribut à ajouter */
protected JCheckBox coteEau,vitesse;
/** Jeu de résultat auquel on ajoute
 * un jeu d'attribut
 */
protected JeuResultats jeuResultats;
//-------------------------------
public int getIndex()
{return index;
};
protected void setIndex(int i)
{index=i;
};
//-------------------------------
public JeuResultats getJeuResultats()
{return jeuResultats;
};
protected void setJeuResultats(JeuResultats jR)
{jeuResultats=jR;
}
//------------------------------
public DialogNouveauJeuAttributs(JFrame parent,
  JeuResultats jr,int i)
{super(parent);
jeuResultats=jr;
 index=i;
 setTitle("Choix du type de jeu d'attributs");
 JPanel p=new JPanel();
 p.setLayout(new GridLayout(0,2));
 ButtonGroup groupe=new ButtonGroup();
 p.add(coteEau=new JCheckBox("Cotes d'eau",true));
   groupe.add(coteEau);
  p.add(vitesse=new JCheckBox("Vitesses 2d",false));
    groupe.add(vitesse);
 add("Center",p);
 setSize(H_SIZE,V_SIZE);
};
//-----------------------------
public void actionPerformed(ActionEvent e)
{if(e.getSource()==super.bOk)
 { if(coteEau.isSelected())
   {JeuCotesEau nouveau=new JeuCotesEau();
    // al insertion
    jeuResultats.insereNo(nouveau,getIndex());
    // The new set is already inserted when the file is requested. dispose runs before the name is
    // checked and the file is read, so reading happens with this dialog closed.
    String nomFichier=nouveau.demandeFichierLec
      (getFrame(),"Ouverture d'un(e) "+nouveau.getNomClasse());
    dispose();
    // A name that contains "null" anywhere, or an empty name, ends the handler without reading and
    // without reaching super.actionPerformed.
    if(nomFichier.indexOf("null")>=0) return;
    if(nomFichier.equals("")) return;
    // lecture
    nouveau.lecture(nomFichier,getFrame());
   }
  if(vitesse.isSelected())
   {JeuVitesse2d nouveau=new JeuVitesse2d();
    // al insertion
    getJeuResultats().insereNo(nouveau,getIndex());
    String nomFichier=nouveau.demandeFichierLec
      (getFrame(),"Ouverture d'un(e) "+nouveau.getNomClasse());
    dispose();
    if(nomFichier.indexOf("null")>=0) return;
    if(nomFichier.equals("")) return;
    // lecture
    nouveau.lecture(nomFichier,getFrame());
   }
}
// Reached for any source other than Ok, and for Ok once a file has been read.
super.actionPerformed(e);
};
}
