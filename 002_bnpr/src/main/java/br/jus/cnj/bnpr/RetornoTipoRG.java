package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoRG complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoRG">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoRG" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoRG", propOrder = { "siglaOrgao", "tipoRG" })
public class RetornoTipoRG {

	// siglaOrgao precedes tipoRG, per propOrder. It is declared as xs:string and is omitted when
	// null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// No namespace is given, so the element's namespace follows the package-level defaults rather
	// than being pinned as in some sibling classes. The schema refs tipoRG as a global element.
	// The element is optional.
	@XmlElement
	protected TipoRG tipoRG;

	/**
	 * Obtm o valor da propriedade siglaOrgao.
	 * 
	 * @return possible object is {@link TipoSiglaOrgao }
	 * 
	 */
	public TipoSiglaOrgao getSiglaOrgao() {
		return siglaOrgao;
	}

	/**
	 * Define o valor da propriedade siglaOrgao.
	 * 
	 * @param value
	 *            allowed object is {@link TipoSiglaOrgao }
	 * 
	 */
	public void setSiglaOrgao(TipoSiglaOrgao value) {
		this.siglaOrgao = value;
	}

	/**
	 * Obtm o valor da propriedade tipoRG.
	 * 
	 * @return possible object is {@link TipoRG }
	 * 
	 */
	public TipoRG getTipoRG() {
		return tipoRG;
	}

	/**
	 * Define o valor da propriedade tipoRG.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRG }
	 * 
	 */
	public void setTipoRG(TipoRG value) {
		this.tipoRG = value;
	}

}
