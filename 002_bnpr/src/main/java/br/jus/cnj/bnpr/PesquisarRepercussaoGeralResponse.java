package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de pesquisarRepercussaoGeralResponse complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarRepercussaoGeralResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resposta" type="{http://ws.bnpr.cnj.jus.br/}tipoRespostaRG" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarRepercussaoGeralResponse", propOrder = { "resposta" })
public class PesquisarRepercussaoGeralResponse {

	// This is the only child and it is optional, so callers must handle null. Under field binding
	// the field name is the element name.
	protected TipoRespostaRG resposta;

	/**
	 * Obtm o valor da propriedade resposta.
	 * 
	 * @return possible object is {@link TipoRespostaRG }
	 * 
	 */
	public TipoRespostaRG getResposta() {
		// Returns the held instance, so changes to it affect this object.
		return resposta;
	}

	/**
	 * Define o valor da propriedade resposta.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRespostaRG }
	 * 
	 */
	public void setResposta(TipoRespostaRG value) {
		this.resposta = value;
	}

}
