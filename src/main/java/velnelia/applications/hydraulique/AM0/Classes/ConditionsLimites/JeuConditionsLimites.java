/*
 * Holds two lists, the hydraulic boundary conditions and the solid conditions. They are written to
 * XML as a flat sequence of child elements and rebuilt on load by matching each child's class.
 * Insertion, removal, copying and sorting do not renumber the entries, so majNumCL must be called
 * afterwards to keep numDansJeu equal to the position. update() relays notifications to this set's
 * own observers through modifie().
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Classe JeuConditionsLimites
 *
 */
public class JeuConditionsLimites extends java.util.Observable implements Sauvegardable, Observer
{
	public JeuConditionsLimites()
	{	}

	protected String nom;
	public String getNom(){return nom;}
	public void setNom(final String _nom){nom=_nom;}


	/**
	 * Raw Vector holding ConditionLimite objects; getCL casts on access.
	 */
	protected Vector CL = new Vector();

	/** Accession aux conditions aux limites hydrauliques */
	public ConditionLimite getCL(int i){ return (ConditionLimite) CL.elementAt(i); }
	public void setCL(int i, ConditionLimite _CL){ CL.setElementAt(_CL,i); }
	public void appendCL(ConditionLimite _CL){ CL.addElement(_CL); }
	public void eraseCL(ConditionLimite _CL){
		 CL.removeElement(_CL); }
	public void eraseCL(final int i){ CL.removeElementAt(i); }
	public int cardCL(){ return CL.size(); }

	protected Vector CLsolide = new Vector();

	/** Accession à la condition aux limites pour le Solide */
	public ConditionInitialeSolide getCLsolide(int i){ return (ConditionInitialeSolide) CLsolide.elementAt(i); }
	public void setCLsolide(int i, ConditionInitialeSolide _CLs){ CLsolide.setElementAt(_CLs,i); }
	public void appendCLsolide(ConditionInitialeSolide _CLs){ CLsolide.addElement(_CLs); }
	public void eraseCLsolide(ConditionInitialeSolide _CLs){ CLsolide.removeElement(_CLs); }
	public void eraseCLsolide(final int i){ CLsolide.removeElementAt(i); }
	public int cardCLsolide(){ return CLsolide.size(); }


	/**
	 * The hydraulic conditions are written first, then the solid ones.
	 */
	public void WriteXML(final XMLPrintStream _p) {

			for (int i = 0; i < cardCL(); i++){
				_p.WriteSauvegardable(getCL(i));
			}
			for (int i = 0; i < cardCLsolide(); i++){
				_p.WriteSauvegardable(getCLsolide(i));
			}
	}
		public void InitFromXML(final org.w3c.dom.Node _n) throws Exception {

		XML.assertNodeClass(_n, this);

		// Both lists are cleared first, so loading replaces the current contents.
		CL.removeAllElements();
		CLsolide.removeAllElements();
		setNom(XML.getNodeAttributeValue(_n,"nom"));

		for (org.w3c.dom.Node child=_n.getFirstChild(); child!=null; child=child.getNextSibling())
		{
			if (XML.isNodeClass(child, ConditionLimite.class))
			{
				ConditionLimite _t=new ConditionLimite();
				_t.InitFromXML(child);
				this.appendCL(_t);
			}
			if (XML.isNodeClass(child,ConditionInitialeSolide.class))
			{
				ConditionInitialeSolide _t=new ConditionInitialeSolide();
				_t.InitFromXML(child);
				this.appendCLsolide(_t);
			}
		}
	}

	/**
	 * Each list is numbered independently from 0.
	 */
	public void majNumCL(){

		for (int i=0;i<cardCL();++i) {
			getCL(i).setNumDansJeu(i);
		}
		for (int i=0;i<cardCLsolide();++i) {
			getCLsolide(i).setNumDansJeu(i);
		}		
	}

	public void update(final Observable o, final Object arg) {
		modifie(); 
	}

	public void modifie() {
			setChanged();
			notifyObservers();
	}
	/**
	 * Inserts a copy directly after the original; a negative index is ignored. No renumbering or
	 * notification is done here.
	 */
	public void recopierLaCL(final int a)
	{
		if (a >= 0) {
			final ConditionLimite lacopie = new ConditionLimite(getCL(a));
			CL.insertElementAt(lacopie, a + 1);
		}
	}

	/**
	 * Sorts by the type string using String.compareTo, so "Apport Ponctuel" comes before "QdeT".
	 * The solid list is not sorted.
	 */
	public void trier() {
		Collections.sort(CL, new Comparator() {
	 		public int compare(Object arg0, Object arg1) {
	 			return ((ConditionLimite)arg0).getCLType().compareTo(((ConditionLimite)arg1).getCLType());
				}
			}
		);
	}

	/**
	 * Returns the live list, so changes made through it affect this set directly.
	 */
	public Vector getVectCL() { return CL; }

	public Vector getVectCLsolide() { return CLsolide; }



	/**
	 * Same as recopierLaCL, but for the solid list.
	 */
	public void recopierLaCLsolide(final int a)
		{
			if (a >= 0) {
				final ConditionInitialeSolide cl = new ConditionInitialeSolide(getCLsolide(a));
				CLsolide.insertElementAt(cl, a + 1);
			}
		}

}
