/*
 * Represents a law as an ordered list of XY points on top of a boundary condition. It is read from
 * and written to XML, and exported as one text row per point.
 */
package velnelia.applications.hydraulique.AM0.Classes.Params;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class Loi extends ConditionLimite
{
	public void InitFromXML(Node e) throws Exception
	{
		// Points are cleared first so a reload replaces rather than appends; LoiTypeCode is
		// optional and the current type stays when it is absent.
		LePoint.removeAllElements();
		
		XML.assertNodeClass(e,this);
		setNom(XML.getNodeAttributeValue(e,"nom"));
		if (XML.hasNodeAttribute(e,"LoiTypeCode")) setCLType(getStringType(XML.getNodeAttributeValueInt(e,"LoiTypeCode")));

		for (Node n = e.getFirstChild();n!=null;n=n.getNextSibling())
		{
			if (XML.isNodeClass(n,JeuNote.class)) getNoteCL().InitFromXML(n);

			if (XML.isNodeClass(n,"Sections.PointXY"))
			{
				PointXY aux = new PointXY();
				aux.InitFromXML(n);
				LePoint.addElement(aux); 
			}
		}
		modifie();
	}

	public void WriteXML(XMLPrintStream o)
	{
		o.addAttribute("LoiTypeCode",getIntegerType(getCLType()));
		o.addAttribute("LoiType",getCLType());
		// The note is written only when it holds at least one entry, so an empty note leaves no
		// element.
		if (getNoteCL().cardLaNote() > 0) o.WriteSauvegardable(getNoteCL());
		for (int i=0;i<cardDonnees();i++) o.WriteSauvegardable(getLePoint(i));
	}
	
	public void writeLoiRubarBE(PrintWriter pOut)
	{
		for (int i=0;i<cardLePoint();i++)
		{
			double x = getLePoint(i).getX();
			double y = getLePoint(i).getY();
			// The shift is added before the type-1 scaling: x=2 with decalageX=1 becomes 3, then
			// 180 when the type equals getStringType(1).
			if (decalageActif) {x+=decalageX;y+=decalageY;}
      if (CLType.equals(ConditionLimite.getStringType(1))) 
      {
        x*=60d;
      }			
			pOut.println(utils.toFortranString(x,10,3)+" "+utils.toFortranString(y,9,3));
		}
	}	
}
