package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoRespostaPesquisaPS complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoRespostaPesquisaPS">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoResposta">
 *       &lt;sequence>
 *         &lt;element name="processos" type="{http://ws.bnpr.cnj.jus.br/}tipoProcessoSobrestado" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="totalProcessos" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="paginaAtual" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="totalPaginas" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaPesquisaPS", propOrder = {
    "processos",
    "totalProcessos",
    "paginaAtual",
    "totalPaginas"
})
public class TipoRespostaPesquisaPS
    extends TipoResposta
{

    // This list has no @XmlElement, so the element is named after the field. Unlike the IRDR, IUJ,
    // RG and RR responses, it is not declared nillable.
    protected List<TipoProcessoSobrestado> processos;
    // A Long matching xs:long, while the IRDR, IUJ, RG and RR responses use Integer. Null when the
    // element is absent.
    protected Long totalProcessos;
    // Nothing here ties this to totalPaginas or checks that it lies within range. Either field may
    // be null on its own.
    protected Integer paginaAtual;
    // Independent of processos.size(). Any paging arithmetic must handle a null value first.
    protected Integer totalPaginas;

    /**
     * Gets the value of the processos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TipoProcessoSobrestado }
     * 
     * 
     */
    public List<TipoProcessoSobrestado> getProcessos() {
        // Lazily created, so it never returns null. An empty list and an absent element cannot be
        // told apart after unmarshalling.
        if (processos == null) {
            processos = new ArrayList<TipoProcessoSobrestado>();
        }
        return this.processos;
    }

    /**
     * Obtém o valor da propriedade totalProcessos.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTotalProcessos() {
        return totalProcessos;
    }

    /**
     * Define o valor da propriedade totalProcessos.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTotalProcessos(Long value) {
        this.totalProcessos = value;
    }

    /**
     * Obtém o valor da propriedade paginaAtual.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPaginaAtual() {
        return paginaAtual;
    }

    /**
     * Define o valor da propriedade paginaAtual.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPaginaAtual(Integer value) {
        this.paginaAtual = value;
    }

    /**
     * Obtém o valor da propriedade totalPaginas.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTotalPaginas() {
        return totalPaginas;
    }

    /**
     * Define o valor da propriedade totalPaginas.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTotalPaginas(Integer value) {
        this.totalPaginas = value;
    }

}
