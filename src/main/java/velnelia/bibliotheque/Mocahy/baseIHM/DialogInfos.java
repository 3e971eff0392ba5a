/*
 * Shows read-only facts about a geometric object or a set of objects: name, identifier, parent set
 * and bounding box on each axis. The argument order picks the constructor: frame first for a
 * single object, set first for a set. Each path copies the values into the fields, then adds a
 * one-column panel of labels in the centre.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogGenerique1;

import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Boite de dialogue pour afficher des infos sur un objetGeometrique
 */
public class DialogInfos extends DialogGenerique1 {


      /* Les donnees necessaires */

       private int nbObj = 0;
       /**
        * Both info methods overwrite these before building labels, so the defaults never reach the
        * screen; nbObj is filled and shown only for a set.
        */
       private int ident = -1;
       private String nom =  "-";
       private double Xmin = 0.;
       private double Xmax = 0.;
       private double Ymin = 0.;
       private double Ymax = 0.;
       private double Zmin = 0.;
       private double Zmax = 0.;




  /**
   * Constructeur
   */
  public DialogInfos(JFrame frame, ObjetGeometrique og) {
     super(frame);
     setTitle(" Infos:");
     String classeFille = og.getClass().getName();


     infosObjetGeometrique(og);

  }



  /**
   * Constructeur
   */
  public DialogInfos(JeuObjetGeometrique og, JFrame frame) {
    super(frame);
     setTitle(" Infos:");
     // The set version shows the element count in place of the class name.
     infosJeuObjetGeometrique(og);

  }



  protected void infosObjetGeometrique(ObjetGeometrique og) {
   String classeFille;
     JPanel p2;

     nom = og.getNom();
  ident = og.getIdentifiant();
  // Full runtime class name, including the package, so a subclass shows its own type.
  classeFille = og.getClass().getName();
  Xmin = og.getXMin();
  Xmax = og.getXMax();
  Ymin = og.getYMin();
  Ymax = og.getYMax();
  Zmin = og.getZMin();
  Zmax = og.getZMax();



    /* Creation */



    p2 = new JPanel();
    // Zero rows with one column gives one row per added label, seven here.
    p2.setLayout(new GridLayout(0,1));
    p2.add(new Label(" Nom du(de la) " + og.getNomClasse() + ": " + nom));
    p2.add(new Label(" Classe de l'objet " +  classeFille));
    p2.add(new Label(" Identifiant: " +  ident));
    p2.add(new Label(" Appartient au jeu :" +  og.getNomJeuPere()));
    p2.add(new Label(" Xmin = " + Xmin + "   Xmax = " + Xmax));
    p2.add(new Label(" Ymin = " + Ymin + "   Ymax = " + Ymax));
    p2.add(new Label(" Zmin = " + Zmin + "   Zmax = " + Zmax));

    add("Center",p2);


  }

  protected void infosJeuObjetGeometrique(JeuObjetGeometrique og) {
   JPanel p2;

    nom = og.getNom();
    ident = og.getIdentifiant();
    nbObj = og.getNbObjets();

    Xmin = og.getXMin();
    Xmax = og.getXMax();
    Ymin = og.getYMin();
    Ymax = og.getYMax();
    Zmin = og.getZMin();
    Zmax = og.getZMax();


  /* Creation */



        p2 = new JPanel();
    p2.setLayout(new GridLayout(0,1));
    p2.add(new Label(" Nom du(de la) " + og.getNomClasse() + ": " + nom));
    p2.add(new Label(" Identifiant: " +  ident));
    // The count is labelled with the set's own name for its elements.
    p2.add(new Label(" Nombre de " +  og.getNomElementsJeu() + ": " +  nbObj));
    p2.add(new Label(" Appartient au jeu :" +  og.getNomJeuPere()));
    p2.add(new Label(" Xmin = " + Xmin + "   Xmax = " + Xmax));
    p2.add(new Label(" Ymin = " + Ymin + "   Ymax = " + Ymax));
    p2.add(new Label(" Zmin = " + Zmin + "   Zmax = " + Zmax));

    add("Center",p2);
  }




  public static void main(String[] args){
  }
}
