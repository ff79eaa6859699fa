package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de pesquisarRecursosRepetitivosResponse complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarRecursosRepetitivosResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resposta" type="{http://ws.bnpr.cnj.jus.br/}tipoRespostaRR" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarRecursosRepetitivosResponse", propOrder = { "resposta" })
public class PesquisarRecursosRepetitivosResponse {

	// This is the sole optional child, so it is null when the reply lacks resposta. The field name
	// is the element name.
	protected TipoRespostaRR resposta;

	/**
	 * Obtm o valor da propriedade resposta.
	 * 
	 * @return possible object is {@link TipoRespostaRR }
	 * 
	 */
	public TipoRespostaRR getResposta() {
		// Returns the stored instance, not a copy.
		return resposta;
	}

	/**
	 * Define o valor da propriedade resposta.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRespostaRR }
	 * 
	 */
	public void setResposta(TipoRespostaRR value) {
		this.resposta = value;
	}

}
