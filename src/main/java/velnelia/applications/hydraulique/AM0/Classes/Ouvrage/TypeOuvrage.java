/*
 * Pairs a display name with a structure class; toString returns the name for lists, and cardClasse
 * gives 0 for a null class, else 1.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

public class TypeOuvrage
{
	protected String nom;
	public String getNom() {return nom;}
	protected Class classe;
	public Class getClasse() {return classe;}
	
  public int cardClasse() {if (classe == null) return 0; else return 1;}


	public TypeOuvrage(String nom,Class classe)
	{
		this.nom = nom;
		this.classe = classe;
	}
	
	public String toString()
	{
		return nom;
	}

}
