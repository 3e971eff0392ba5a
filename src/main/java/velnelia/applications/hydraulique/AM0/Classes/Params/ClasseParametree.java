package velnelia.applications.hydraulique.AM0.Classes.Params;

import java.util.Vector;

/**
 * Each instance holds the Parametre list of one class. All instances sit in the static lesClasses
 * registry, which is shared program-wide.
 */
public class ClasseParametree
// utilisé pour contenir la liste des paramètres de certaines classes.
{
	
	// liste des classes avec parametre
	protected static Vector<ClasseParametree> lesClasses = new Vector<ClasseParametree>();	
	static public ClasseParametree getLesClasses(int i) {return lesClasses.elementAt(i);}
	static public void setLesClasses(int i,ClasseParametree p) {lesClasses.setElementAt(p,i);}
	static public void appendLesClasses(ClasseParametree p) {lesClasses.addElement(p);}
	static public void eraseLesClasses(ClasseParametree p) {lesClasses.removeElement(p);}
	static public void eraseLesClasses(int i) {lesClasses.removeElementAt(i);}
	static public int cardLesClasses() {return lesClasses.size();}
	
	// la classe concernée par cet objet.
	protected Class laClasse;
	public Class getLaClasse() {return laClasse;}
  public int cardLaClasse() {if (laClasse == null) return 0; else return 1;}
	
	// ce qui est parametrable pour cette classe.
	protected Vector LeParam = new Vector();
	public Parametre getLeParam(int i)  {return (Parametre) LeParam.elementAt(i);}
	public void setLeParam(int i,Parametre p) {LeParam.setElementAt(p,i);}
	public void appendLeParam(Parametre p) {LeParam.addElement(p);}
	public void eraseLeParam(Parametre p) {LeParam.removeElement(p);}
	public void eraseLeParam(int i) {LeParam.removeElementAt(i);}
	public int cardLeParam() {return LeParam.size();}

	public ClasseParametree(Class pClasse)
	{
		laClasse = pClasse;
	}
	
  // cree une ClasseParametree pour la classe de pObject, si elle n'existe pas.
  public static ClasseParametree declareClass(Object pObject)
  {
    // Returns the new entry only on the first declaration of a class. A null result means the
    // class was already registered.
    if (getParams(pObject) == null)
    {
      ClasseParametree aux = new ClasseParametree(pObject.getClass());
 			appendLesClasses(aux);
      return aux;
    }
    else return null;
  }

	/**
	 * Linear search that compares exact runtime classes by identity, so a subclass never matches
	 * its parent's entry. A null p throws.
	 */
	public static ClasseParametree getParams(Object p)
	{
	 for (int i=0;i<cardLesClasses();i++)
		if (getLesClasses(i).getLaClasse() == p.getClass()) return getLesClasses(i);
	 return null;
	}

}
