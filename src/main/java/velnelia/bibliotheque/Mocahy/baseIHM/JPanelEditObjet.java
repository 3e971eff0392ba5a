package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.point.JPanelJeuPoints3d;
import velnelia.bibliotheque.Mocahy.point.JeuPoints3d;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogC;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatableObject;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Cette classe permet l'edition d'un ObjetGeometrique,
 * ou de tout autre classe encapsulant un tel objet,
 * via des composantes graphiques tel :
 * l'ensemble menu-barre d'actions (JPanelEditObjet)
 * et l'ensemble editable specifique (pCentre)
 */
public class JPanelEditObjet extends JPanel implements ActionListener, UpdatableObject, UpdatablePanel{
  /**
   * noObj : numero de l'objet dans le jeu d'objets
   */
  protected int    noObj=0;
  /**
   * getNoObj
   *
   * @return int
   */
  public int getNoObj()
  { return noObj; }
  /**
   * setNoObj
   *
   * @param noObj int
   */
  protected void setNoObj( int noObj)
  { this.noObj=noObj; }

  /**
   * lNo : affichage du numero de l'objet
   */
  protected JLabel            lNo;
  /**
   * bOk : bouton Ok classique
   */
  protected JButton            bOk;
  /**
   * bCancel : bouton Annuler classique
   */
  protected JButton            bCancel;
  /**
   * bInfos : bouton activant les informations de l'objet
   */
  protected JButton            bInfos;
  /**
   * bGeometrie : affichage de la geometrie de l'objet
   */
  protected JButton            bGeometrie;
  /**
   * bSelect :
   * permet de selectionner un objet dans le jeu d'objets
   */
  protected JButton            bSelect;
  /**
   * bPrevious : revient a l'objet precedent
   */
  protected JButton            bPrevious;
  /**
   * bNext : passe a l'objet suivant
   */
  protected JButton            bNext;

  private JLabel              lNom;
  private JTextField          tfNom;
  
  /**
   * jeuPere :
   * jeu contenant l'element en cours d'edition
   * @see JeuObjetGeometrique
   */
  private JeuObjetGeometrique      jeuPere;
  /**
   * getJeuPere
   *
   * @return JeuObjetGeometrique
   */
  public JeuObjetGeometrique getJeuPere()
  { return jeuPere; }
  /**
   * setJeuPere
   *
   * @param jPere JeuObjetGeometrique
   */
  private void setJeuPere(JeuObjetGeometrique jPere)
  { this.jeuPere=jPere; }
  
  /**
   * objGeom : objet geometrique actif couramment
   * @see ObjetGeometrique
   */
  private ObjetGeometrique        objGeom;
  /**
   * getObjGeom:
   *
   * @return ObjetGeometrique
   */
  public ObjetGeometrique getObjGeom()
  { return objGeom; }
  /**
   * setObjGeom:
   *
   * @param oG ObjetGeometrique
   */
  private void setObjGeom( ObjetGeometrique oG)
  { this.objGeom=oG; }

  /**
   * editable : booleen indiquant si l'editeur est modifiable ou non
   */
  private boolean             editable;

  private UpdatableObject        pCentre=null;
  /**
   * getPCentre
   *
   * @return UpdatableObject
   */
  public UpdatableObject getPCentre()
  { return pCentre; }
  /**
   * setPCentre
   *
   * @param pC UpdatableObject
   */
  private void setPCentre( UpdatableObject pC)
  { this.pCentre=pC; }

  /**
   * Constructeur de l'editeur
   *
   * @param oG ObjetGeometrique
   * @param editable boolean
   */
  public JPanelEditObjet( ObjetGeometrique oG, boolean editable){
    setObjGeom(oG);
    this.editable=editable;
    
    if ( getObjGeom().getJeuPere()!=null)
    { setJeuPere( getObjGeom().getJeuPere());
      setNoObj( getObjGeom().getIndice());
    }
    
    defChamps();
    updateEditable();
    updatePanel();
  }

  /**
   * Constructeur de l'editeur, 
   * on aura la possibilite d'inserer une classe d'edition specialisee
   * derivant de UpdatablePanel...
   *
   * @param oG ObjetGeometrique
   * @param editable boolean
   * @param pC UpdatableObject
   * @see UpdatablePanel
   */
  public JPanelEditObjet( ObjetGeometrique oG, boolean editable, UpdatableObject pC){
    setObjGeom(oG);
    setPCentre(pC);
    this.editable=editable;
    
    if ( getObjGeom().getJeuPere()!=null)
    { setJeuPere( getObjGeom().getJeuPere());
      setNoObj( getObjGeom().getIndice());
    }
    
    defChamps();
    updateEditable();
    updatePanel();
  }
  
  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e){
    Object src=e.getSource();
    if (src==bInfos)
    { JPanel pInfos=new JPanelInfos( getObjGeom());
      JOptionPane.showMessageDialog( this, pInfos, "Infos...",
                                     JOptionPane.INFORMATION_MESSAGE);
    }
    else if (src==bGeometrie)
    { JPanelGeometrie pGeometrie=new JPanelGeometrie( getObjGeom());
      new JDialogC( pGeometrie, "Geometrie...").show();
    }
    else if (src==bSelect)
    { }
    else if (src==bPrevious)
    { precedent(); }
    else if (src==bNext)
    { suivant(); }
  }

  /**
   * setEditable
   *
   * @param newEditable boolean
   */
  public void setEditable(boolean newEditable){
    editable=newEditable;
    if (getPCentre()!=null)
    { getPCentre().setEditable(editable); }
    updateEditable();
  }

  /**
   * isEditable
   *
   * @return boolean
   */
  public boolean isEditable(){
    return editable;
  }

  /**
   * updatePanel
   */
  public void updatePanel(){
    if ( getObjGeom().getJeuPere()!=null)
    { bPrevious.setVisible( true);
      bNext.setVisible( true);
      lNo.setText(""+(getNoObj()+1));
    }
    else
    { bPrevious.setVisible( false);
      bNext.setVisible( false);
      lNo.setText("");
    }
    
    String motModif="";
    if ( getObjGeom().estModifie())
    { motModif=" ***"; }
    lNom.setText( " Nom du (de la) "+getObjGeom().getNomClasse()+motModif);
    tfNom.
    setText( getObjGeom().getNom());
    bGeometrie.setEnabled( getObjGeom().getGeometrieOk());
    
    if (getPCentre()!=null)
    { getPCentre().updatePanel(); }
  }

  /**
   * updatePanel
   *
   * @param newObjet Object
   */
  public void updatePanel( Object newObjet){
    setObjGeom( (ObjetGeometrique)newObjet);
    if ( getObjGeom().getJeuPere()!=null)
    { setJeuPere( getObjGeom().getJeuPere());
      setNoObj( getObjGeom().getIndice());
    }
    
    if (getPCentre()!=null)
    { getPCentre().updatePanel( newObjet); }
    updatePanel();
  }

  /**
   * updateObject
   */
  public void updateObject(){
    getObjGeom().setNom( tfNom.getText());
    if (getPCentre()!=null)
    { getPCentre().updateObject(); }
  }

  /**
   * precedent: recherche de l'objet precedent
   */
  protected void precedent(){
    if ( getNoObj()>0)
    { noObj--;
      updatePanel( getJeuPere().objet( noObj));
    }
  }

  /**
   * suivant: recherche de l'objet suivant
   */
  protected void suivant(){
    if ( getNoObj()<(getJeuPere().getNbObjets()-1))
    { noObj++;
      updatePanel( getJeuPere().objet( noObj));
    }
  }

  /**
   * updateEditable
   */
  private void updateEditable(){
    tfNom.setEditable( isEditable());
  }

  private void defChamps(){
    setLayout( new BorderLayout());
    
    JPanel pN=new JPanel( new GridLayout( 0, 2));
    
    JPanel pNbis=new JPanel( new GridLayout( 0, 3));
    pNbis.add( bPrevious=new JButton( new ImageIcon( " velnelia.bibliotheque.Mocahy/icons/ouest.gif", "Precedent")));
    bPrevious.setToolTipText( "previous");
    bPrevious.setBorderPainted( false);
    bPrevious.setFocusPainted( false);
    pNbis.add( lNo=new JLabel(""), 0);
    pNbis.add( bNext=new JButton( new ImageIcon( " velnelia.bibliotheque.Mocahy/icons/est.gif", "Suivant")));
    bNext.setToolTipText( "next");
    bNext.setBorderPainted( false);
    bNext.setFocusPainted( false);
    
    bPrevious.addActionListener( this);
    bNext.    addActionListener( this);
    
    pN.add( pNbis);
    pN.add( new JLabel(""));
    pN.add( lNom=new JLabel("Nom"));
    pN.add( tfNom=new JTextField( " "));
    tfNom.setToolTipText( "name");
    
    add( pN, BorderLayout.NORTH);
    
    if (getPCentre()!=null)
    { add( (JPanel)getPCentre(), BorderLayout.CENTER); }
    
    JPanel pS=new JPanel();
    add( pS, BorderLayout.SOUTH);
      
    pS.add( bInfos=new JButton( "Infos"));
    bInfos.setToolTipText( "informations");
    bInfos.addActionListener( this);
    pS.add( bGeometrie=new JButton( "Geometrie"));      
    bGeometrie.setToolTipText( "geometry");
    bGeometrie.addActionListener( this);
    pS.setBorder( BorderFactory.createTitledBorder( "Gestion de l'objet"));
    
    bGeometrie.setEnabled( getObjGeom().getGeometrieOk());
  }
  

  /**
   * main
   *
   * @param args String[]
   */
  public static void main( String[] args){
    Point3d pt00=new Point3d( 1, 2, 3);
    pt00.setNom("PointTest0");
    
    Point3d pt0=new Point3d( 1, 4, 7);
    pt0.setNom("PointTest1");
    Point3d pt1=new Point3d( 12, 45, 78);
    pt1.setNom("PointTest2");
    Point3d pt2=new Point3d( 123, 456, 789);
    pt2.setNom("PointTest3");

    JPanelEditObjet jp3d=new JPanelEditObjet( pt00, false);
    new JDialogAOC( jp3d, "Test1...").show();

    JeuPoints3d jeuPoints3d=new JeuPoints3d();
    jeuPoints3d.setNom("Jeu Test");
    jeuPoints3d.ajoute(pt0);
    jeuPoints3d.ajoute(pt1);
    jeuPoints3d.ajoute(pt2);

    JPanelEditObjet jp3d0=new JPanelEditObjet( pt1, true);
    new JDialogAOC( jp3d0, "Test2...").show();
    pt1.afficheInfos();
    pt1.affiche();
    
    JPanelJeuPoints3d jdp3d=new JPanelJeuPoints3d( jeuPoints3d, true);
    JPanelEditObjet jp3d1=new JPanelEditObjet( jeuPoints3d, true, jdp3d);
    new JDialogAOC( jp3d1, "Test3...").show();
  }
}
