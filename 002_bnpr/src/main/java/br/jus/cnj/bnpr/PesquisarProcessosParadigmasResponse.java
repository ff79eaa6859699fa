package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de pesquisarProcessosParadigmasResponse complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarProcessosParadigmasResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resposta" type="{http://ws.bnpr.cnj.jus.br/}tipoRespostaPesquisaParadigma" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarProcessosParadigmasResponse", propOrder = { "resposta" })
public class PesquisarProcessosParadigmasResponse {

	// This is the single optional child, so it is null when the reply omits resposta. The field
	// name is the element name under field binding.
	protected TipoRespostaPesquisaParadigma resposta;

	/**
	 * Obtm o valor da propriedade resposta.
	 * 
	 * @return possible object is {@link TipoRespostaPesquisaParadigma }
	 * 
	 */
	public TipoRespostaPesquisaParadigma getResposta() {
		// Returns the stored instance, not a copy.
		return resposta;
	}

	/**
	 * Define o valor da propriedade resposta.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRespostaPesquisaParadigma }
	 * 
	 */
	public void setResposta(TipoRespostaPesquisaParadigma value) {
		this.resposta = value;
	}

}
