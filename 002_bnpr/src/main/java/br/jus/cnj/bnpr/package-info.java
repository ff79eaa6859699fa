/**
 * Gives the JAXB classes of this package their default XML namespace.
 */
@XmlSchema(namespace = "http://ws.bnpr.cnj.jus.br/")
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlSchema;
