/*
 * Base of every response type listed in @XmlSeeAlso. Each one carries mensagem and sucesso ahead
 * of its own elements, and the list lets one JAXB context bind all of them.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoResposta", propOrder = {
    "mensagem",
    "sucesso"
})
@XmlSeeAlso({
    TipoRespostaPesquisaParadigma.class,
    TipoRespostaPesquisaPS.class,
    TipoRespostaGuardarPrecedentesRepetitivos.class,
    TipoRespostaRR.class,
    TipoRespostaRG.class,
    TipoRespostaIRDR.class,
    TipoRespostaIAC.class,
    TipoRespostaIUJ.class,
    TipoRespostaDetalhePR.class,
    TipoRespostaGR.class,
    TipoRespostaCT.class
})
public class TipoResposta {

    protected String mensagem;
    // A primitive boolean is false until set and is written in every response. mensagem, by
    // contrast, is left out when null.
    protected boolean sucesso;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String value) {
        this.mensagem = value;
    }

    public boolean isSucesso() {
        return sucesso;
    }

    public void setSucesso(boolean value) {
        this.sucesso = value;
    }

}
