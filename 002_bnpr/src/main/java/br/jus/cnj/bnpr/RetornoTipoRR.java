package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoRR complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoRR">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoRR" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoRR", propOrder = { "siglaOrgao", "tipoRR" })
public class RetornoTipoRR {

	// siglaOrgao precedes tipoRR, per propOrder. It is typed as xs:string and is omitted when
	// null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// No namespace is set, so the package-level defaults decide this element's namespace, unlike
	// siblings that pin it. The schema refs tipoRR as a global element. The element is optional.
	@XmlElement
	protected TipoRR tipoRR;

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
	 * Obtm o valor da propriedade tipoRR.
	 * 
	 * @return possible object is {@link TipoRR }
	 * 
	 */
	public TipoRR getTipoRR() {
		return tipoRR;
	}

	/**
	 * Define o valor da propriedade tipoRR.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRR }
	 * 
	 */
	public void setTipoRR(TipoRR value) {
		this.tipoRR = value;
	}

}
