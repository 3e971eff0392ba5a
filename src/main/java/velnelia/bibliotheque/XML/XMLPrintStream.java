package velnelia.bibliotheque.XML;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Writes nested tags statefully. Every beginObject must be matched by an endObject for the same
 * object, or later indentation and closing tags go wrong.
 */
public class XMLPrintStream extends PrintStream {
	
	/* cette classe permet d'écrire un xml. Elle peut être considéré comme une classe
	 * concrete de PrintStream, c'est en fait une surcharge de PrintStream. 
	 * La seule chose à savoir est que tout XML commence par une ligne type: 
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * pour la première ligne. Cette première ligne est déclarée directement dans
	 * le constructeur. Les appels de méthodes doivent donc commencer par la déclaration
	 * d'une balise (a raccord avec la main, la métaphore tombe bien).
	 * Ensuite, il y a deux façons de remplir ses tags:
	 * - par une utilisation directe des méthodes des PrintStream intégrant les espaces,
	 * - par une simplification aboutissant à l'utilisation de beginObject,...
	 * - WriteObject automatise intégralement la montée en XML :
	 * 
	 * Ces deux utilisations ne sont nullement incompatible, bien souvent la première
	 * est plus facile à mettre en oeuvre (si, si c'est plus facile). Un mixe des deux
	 * paraît alors fréquent. L'objectif de cette classe est de seulement d'assurer une
	 * simplification par rapport à ce que donnerai pure et seul PrintStream peut donner
	 * mais sans se fermer de possibilités trop étroites. Le design doit rester possible. 
	 * 
	 * Il ne faut jamais oublier en fin de programme de fermer le FileOutputStream qui
	 * a servi de base au PrintStream */
	
	public boolean getWasText() {
		return wasText;
	}
	
	/**
	 * True while a start tag is still open (no ">" written yet). Attributes are accepted only
	 * then.
	 */
	private boolean isDeclaringAttribute ;
	/**
	 * Current nesting depth, equal to the number of tabs written before the next tag.
	 */
	private int numTab ;
	/**
	 * Set by writeText so the next tag follows the text directly, with no indentation added to the
	 * content.
	 */
	protected boolean wasText ;
	/* le constructeur est en charge d'écrire la première ligne
	 * Si ce n'est la première ligne le constructeur est vide */
	public XMLPrintStream(FileOutputStream out) {
		super(out) ;
		// Attribute values and text are written as explicit UTF-8 bytes to match this declaration.
		println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		isDeclaringAttribute = false ; /* interdit en effet une demande d'ajouter des attributs */
		numTab = 0 ;
		wasText = false ;
	}
	
	/* le PrintStream est suffisament avancé pour qu'on n'ait n'est la à corriger une
	 * méthode existante . L'utilisation option de PrintStream
	 *   addAttribute(nomAttr, valeurAttr) 
	 *   écriture de l'attribut dans la balise en cours. */
	public void addAttribute(String nom, String valeur) {
		if (isDeclaringAttribute) {
			print(" ");
			print(nom);
			print(" = \"") ;
			// Null and the string "null" both become an empty value, so a field reading "null"
			// loads back as "".
			if (valeur == null || valeur.equals("null")) {
				print("") ;
			} else {
				// "&" must be replaced first; otherwise the "&" of the later entities is escaped
				// again, e.g. "<" would end as "&amp;lt;".
				try {
					//convert special chars into XML elements
					valeur = valeur.replaceAll("&","&amp;");
					valeur = valeur.replaceAll("\"","&quot;");
					valeur = valeur.replaceAll("<","&lt;");
					valeur = valeur.replaceAll(">","&gt;");
					// On failure the value is left empty but the closing quote is still written.
					write(valeur.getBytes("UTF-8"));
				} catch (Exception e) {
					//rien on n'ecrit une empty string
				}
			}
			print("\"");
		}
		else {
			// Outside an open start tag the attribute is dropped, with only a message.
			System.err.println("déclaration d'un attribut en dehors d'un objet! : " + nom + "=" + valeur) ;
		}
			
	}
	
	/* la méthode principale est 
	 * beginObject(o) en charge d'écrire la balise correspondant à l'objet
	 * Cette nécessite d'être appelée à chaque initialisation d'objet afin d'assurer la tabulation.
	 * Si un objet en comprend d'autre, il faut appeler endObject à la fin de l'appel */
	public void beginObject(Object o) {
		// A child begins, so the parent's start tag must be closed first.
		if (isDeclaringAttribute) println(">");
		if (!wasText) {
			for (int i = 0; i < numTab; i++) print("\t");
		}
		wasText = false ;
		print("<");
		print(XML.getShortClassName(o));
		isDeclaringAttribute = true ;
		// Incremented after printing, so only children are indented one more tab.
		numTab++ ;
	}
	
	/* Par la méthode getNom, on obtient un nom associé à l'objet,
	 * écrit en tant qu'attribut "nom" sans ses espaces de début et de fin.
	 */
	public void beginObject(Sauvegardable o) {
		beginObject((Object) o) ;
		String nom = o.getNom();
		// "  a b  " becomes "a b": inner spaces stay, and only spaces are trimmed, not tabs.
		if (nom != null) nom = nom.replaceAll(" +$","").replaceAll("^ +", "");
		addAttribute("nom", nom) ;
	}
	
	/* a côté de l'ouverture d'une nouvelle balise, beginObject permet de redescendre d'un niveau de
	 * la hiérarchie. Si donc on a une instruction beginObject, il faut par conséquent un endObject
	 * correlatif pour remonter la hiérarchie des classes et y assurant une tabulation conforme au
	 * commencement de balise des autres classes objets. En l'absence d'endObject l'instruction
	 * beginObject suivante devra se croire vassale de l'objet courrant, elle se mêlera ainsi de conserver
	 * trop de tabulations */
	public void endObject(Object o) {
		// Decremented first, so the closing tag lines up with its opening tag.
		numTab-- ;
		if (isDeclaringAttribute) {
			// Nothing was written inside since beginObject, so the self-closing form is used.
			println(" />");
		}
		else {
			if (!wasText) {
				for (int i = 0; i < numTab; i++) print("\t");
			}
			wasText = false;
			print("</");
			print(XML.getShortClassName(o));
			println(">");
		}
		// Reset so that an addAttribute before the next beginObject is rejected.
		isDeclaringAttribute = false ;
	}
	
	/* écriture en XML de l'objet
	 * - tous les attributs de l'objet sont passés en revue à travers leur champ
	 * - seuls ceux qui ont une méthode d'assignation et une méthode de lecture sont écrits */
	/* pour le XML codé à la main, eu égard à la possibilité de faire des XML à plusieurs niveau
	 * l'égard des attributs, il faut oter ceux quil ne sont pas de champs d'une valeur
	 * accesible en écriture, sachant que l'accès en lecture et la vérification que c'est un
	 * attribut ne suffissent pas. 
	 */
	public void WriteObject(Object o) {
		beginObject(o) ;
		Class o_classe = o.getClass();
		String nomAttribut ;
		//pb les attributs sont trouvable de deux manière: par o_classe.getDeclaredField
		//et par attr.getDeclaredClass.getDeclaredField (quand attr != null). faire marche avec les deux
		for (Class classe = o_classe; classe != null; classe = classe.getSuperclass()) {
			// Fields of every superclass are written too. Setter and getter are looked up as
			// public methods on the runtime class.
			Field[] tab = classe.getDeclaredFields();
			for (int i = 0; i < tab.length ; i++) {
				boolean writeit = true ; 
				nomAttribut = tab[i].getName() ;
				Class[] parameterTypes = new Class[0] ;
				Class[] setterParameterTypes = new Class[1] ;
				/* on vérifie la conformité avec les services d'écriture */
				setterParameterTypes[0] = tab[i].getType();
				String nomServiceAttribut = nomAttribut.substring(0,1).toUpperCase() + nomAttribut.substring(1) ;
				/* si aucun service on ne prend pas en compte */
				
				// PAS POSSIBLE D AVOIR ECRIT UN SERIAL VERSION UID
				if (!nomAttribut.equals("serialVersionUID")) {
				// serialVersionUID is skipped because no setter can exist for it. Any field
				// without a public setter of its exact type is left out.
				try {
					Method methode_ecriture = o_classe.getMethod("set" + nomServiceAttribut,setterParameterTypes);
				} catch (Exception e) {
					System.err.println("impossible d'accéder en écriture à\u00a0 l'attribut " + nomAttribut);
					System.err.println("Il ne sera pas écrit dans l'XML");
					writeit = false ;
				}
				if (writeit)
					try {
						// A field that has a setter but no public "get" getter, or whose getter
						// returns null, is skipped below. The value is written through
						// toString, e.g. 1.5 as "1.5".
						Method methode_lecture = o_classe.getMethod("get"+nomServiceAttribut,parameterTypes);
						/* ok on a tous ce qu'il faut */
						addAttribute(nomAttribut, methode_lecture.invoke(o,parameterTypes).toString());
					} catch (Exception e) {
						System.err.println("impossible d'accéder en lecture à l'attribut " + nomAttribut);
						System.err.println("Classe:" + o_classe.getName());
						System.err.println("Il ne sera pas écrit dans l'XML");
						e.printStackTrace();
						int p = 0;
					}
				}
			}
		}
		endObject(o) ;
	}
	
	public void WriteSauvegardable(Sauvegardable s) {
		beginObject(s) ;
		// WriteXML must add its attributes before any nested beginObject or writeText, since those
		// close the start tag.
		s.WriteXML(this);
		endObject(s);
	}
	
		
	/* ajoute un attribut double au document XML
	 * en cours de déclaration d'Objet */
	public void addAttribute(String nom, double valeur) {
		addAttribute(nom,Double.toString(valeur));
	}
	
	public void addAttribute(String nom, long valeur) {
        addAttribute(nom, Long.toString(valeur));
    }
	
	public void writeText(String bStringText) {
		// Closes the open start tag without a newline, so the text starts right after ">".
		if (isDeclaringAttribute) print(">");
		isDeclaringAttribute = false ;
		wasText = true ;
		// Text is escaped the same way as attribute values.
		try {
			//convert specials char into XML elements
			bStringText = bStringText.replaceAll("&","&amp;");
			bStringText = bStringText.replaceAll("\"","&quot;");
			bStringText = bStringText.replaceAll("<","&lt;");
			bStringText = bStringText.replaceAll(">","&gt;");
			write(bStringText.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			System.err.println("Quoi, java ne connais pas l'UTF8???");
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
