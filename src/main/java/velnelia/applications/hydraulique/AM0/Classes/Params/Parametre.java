package velnelia.applications.hydraulique.AM0.Classes.Params;

import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

public class Parametre
{
	protected String label; // le nom du parametre.
	public String getLabel() {return label;}
	protected String commentaire; // le commentaire du parametre.
	public String getCommentaire() {return commentaire;}
	protected String attribut; // le nom d'un attribut.
	public String getAttribut() {return attribut;}
	protected String type; // le type de l'attribut.
	public String getType() {return type;}
	
	// pre: pAttribut est le nom d'un attribut de type pType
	// et il existe l'accesseur :
	// "pType get"+pAttribut_avec_majuscule_en_debut
	// et le mutateur
	// "set"+pAttribut_avec_majuscule_en_debut
	// ET la sauvegarde s'appelle pAttribut !!!
	// pLabel et pCommentaire le label et le commentaire pour les fenetres.
	public Parametre(String pLabel,String pCommentaire,String pAttribut,String pType)
	{
		label = pLabel;
		commentaire = pCommentaire;
		attribut = pAttribut;
		type = pType;
	}
	
	// ecrire-charger via XML l'attribut. 
	public void writeXML(XMLPrintStream pPS,Object pObject)
	{
    // Writes the getter's toString result. If reflection fails, the placeholder text returned by
    // get is written instead.
    pPS.addAttribute(attribut,get(pObject));
	}
	public void loadXML(Node pNode,Object pObject)
	{
	    // A missing attribute leaves the field unchanged. An unrecognised type string is also
	    // ignored.
	    if (XML.hasNodeAttribute(pNode,getAttribut()))
	    {
	      if (type.equals("double"))
	      {
	        set(pObject,new Double(XML.getNodeAttributeValueDouble(pNode,attribut)));
	      }
	      else if (type.equals("float"))
	      {
	        set(pObject,new Float(XML.getNodeAttributeValueFloat(pNode,attribut)));
	      }
	      else if (type.equals("String"))
	      {
	        set(pObject,XML.getNodeAttributeValue(pNode,attribut));
	      }
	      else if (type.equals("boolean"))
	      {
	        set(pObject,new Boolean(XML.getNodeAttributeValue(pNode,attribut).equals("true")));
	      }
	      else if (type.equals("int") || type.equals("numBief"))
	      {
	        set(pObject,new Integer(XML.getNodeAttributeValueInt(pNode,attribut)));
	      }
	      else return;
	    }
	}

	/**
	 * Builds the getter name by upper-casing the first letter, e.g. "coteFond" gives getCoteFond.
	 * An empty attribut throws in substring, outside the try.
	 */
	public String get(Object pObject) 
	{
		Class aux = pObject.getClass();
		Class[] args = new Class[0];
		String name = getAttribut();
		name = name.substring(0,1).toUpperCase()+name.substring(1); // premiere lettre en majuscule
		try
		{
			Method g = aux.getMethod("get"+name,args);
			// A getter returning null throws here and ends in the placeholder string.
			return g.invoke(pObject,args).toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "impossible de trouver l'attribut!!";
		}
	};
	
	/**
	 * pAux must be the wrapper of the declared primitive (a Double for "double"), which invoke
	 * unboxes. An unrecognised type looks for a setter taking Object.
	 */
	public void set(Object pObject,Object pAux)
	{
  	Class classe = pObject.getClass();
		Class typeArg = Object.class;
	  // definition du type de l'argument.
  	if (type.equals("double"))
  	{
		  typeArg = Double.TYPE;
  	}
  	else if (type.equals("float"))
  	{
		  typeArg = Float.TYPE;
  	}
  	else if (type.equals("String"))
  	{
		  typeArg = String.class;
  	}
		else if (type.equals("boolean"))
  	{
		  typeArg = Boolean.TYPE;
  	}
		else if (type.equals("int") || type.equals("numBief"))
  	{
		  // "numBief" is handled exactly like "int".
		  typeArg = Integer.TYPE;
  	}

  	//definition de la methode et des types
		Class[] argsType = new Class[1];
		argsType[0] = typeArg;
		
		Object[] args = new Object[1];
		args[0] = pAux;
		
		// definition du nom de la methode.
		String name = getAttribut();
		name = name.substring(0,1).toUpperCase()+name.substring(1); // premiere lettre en majuscule
		
		// invocation
		try
		{
			Method g = classe.getMethod("set"+name,argsType);
			g.invoke(pObject,args);
			
			// appel de modifie s'il existe.
			try 
			{
				Class[] args2 = new Class[0];
				// After every successful set, a public no-argument modifie is called if the class
				// has one. Its absence or failure is silently ignored.
				g = classe.getMethod("modifie",args2);
				g.invoke(pObject,args2);
    	}
    	catch(Exception e2)
    	{
    	}
		}
		catch(Exception e)
		{
			// A missing setter or a wrong argument type is only printed, and the object stays
			// unchanged.
			e.printStackTrace();
		}
	}

}
