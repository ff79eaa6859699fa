package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de pesquisarProcessosSobrestadosResponse complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarProcessosSobrestadosResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resposta" type="{http://ws.bnpr.cnj.jus.br/}tipoRespostaPesquisaPS" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarProcessosSobrestadosResponse", propOrder = { "resposta" })
public class PesquisarProcessosSobrestadosResponse {

	// This is the only element, and it is optional. Expect null when the reply has no resposta.
	// Renaming the field changes the XML element name.
	protected TipoRespostaPesquisaPS resposta;

	/**
	 * Obtm o valor da propriedade resposta.
	 * 
	 * @return possible object is {@link TipoRespostaPesquisaPS }
	 * 
	 */
	public TipoRespostaPesquisaPS getResposta() {
		// Returns the held object itself, so edits to it are visible here.
		return resposta;
	}

	/**
	 * Define o valor da propriedade resposta.
	 * 
	 * @param value
	 *            allowed object is {@link TipoRespostaPesquisaPS }
	 * 
	 */
	public void setResposta(TipoRespostaPesquisaPS value) {
		this.resposta = value;
	}

}
