/*
 * Binds tipoProcessoParadigmaCT with no fields of its own, so its XML content is exactly that of
 * TipoProcesso.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoProcessoParadigmaCT")
public class TipoProcessoParadigmaCT
    extends TipoProcesso
{


}
