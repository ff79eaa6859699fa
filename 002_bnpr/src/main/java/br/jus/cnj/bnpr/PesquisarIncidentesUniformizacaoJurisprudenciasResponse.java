package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de
 * pesquisarIncidentesUniformizacaoJurisprudenciasResponse complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarIncidentesUniformizacaoJurisprudenciasResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resposta" type="{http://ws.bnpr.cnj.jus.br/}tipoRespostaIUJ" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarIncidentesUniformizacaoJurisprudenciasResponse", propOrder = { "resposta" })
public class PesquisarIncidentesUniformizacaoJurisprudenciasResponse {

	// This is the only child element. It is optional in the schema, so callers must expect null
	// when the reply carries no resposta. Because binding is by field, renaming the field renames
	// the element.
	protected TipoRespostaIUJ resposta;

	/**
	 * Obtm o valor da propriedade resposta.
	 * 
	 * @return possible object is {@link TipoRespostaIUJ }
	 * 
	 */
	public TipoRespostaIUJ getResposta() {
		// Returns the held instance itself, so changes made through it show up in this object.
		return resposta;
	}

	/**
	 * Define o valor da propriedade resposta.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRespostaIUJ }
	 * 
	 */
	public void setResposta(TipoRespostaIUJ value) {
		this.resposta = value;
	}

}
