/*
 * Holds the values the information pane shows for one hearing's media as JavaFX string properties,
 * all taken from an AudienciaEntity in the constructor. processo, juiz and sala are the properties
 * the hearing itself returns. tipo, data, hora and url are new properties filled with values
 * computed once here, so they do not follow later changes to the hearing.
 */
package br.jus.cnj.ad.model.entity;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.MaskUtil;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * What the information pane shows of a media; the link is the portal URL followed by the
 * process number without mask, as in the hearing term.
 */
public class MidiaFx {

	private final StringProperty processo;
	private final StringProperty tipo;
	private final StringProperty juiz;
	private final StringProperty sala;
	private final StringProperty data;
	private final StringProperty hora;
	private final StringProperty url;

	public MidiaFx(AudienciaEntity audiencia) {
		processo = audiencia.processoSaidaProperty();
		tipo = new SimpleStringProperty(audiencia.getTipoAudiencia() == null ? null : audiencia.getTipoAudiencia().getNome());
		juiz = audiencia.juizProperty();
		sala = audiencia.salaProperty();
		// One null check on the recording start covers both data and hora: without a start both
		// stay null and the formatter is never called.
		boolean semData = audiencia.getDataInicioGravacao() == null;
		data = new SimpleStringProperty(semData ? null : DataUtil.formatarData(audiencia.getDataInicioGravacao(), DataUtil.sdfData));
		hora = new SimpleStringProperty(semData ? null : DataUtil.formatarData(audiencia.getDataInicioGravacao(), DataUtil.sdfHora));
		// The link is the portal URL with the unmasked process number appended. A hearing with no
		// process number gets the portal URL alone.
		url = new SimpleStringProperty(AudienciaDigitalApp.getInstance().getUrlPortal()
				+ (audiencia.getProcesso() == null ? "" : MaskUtil.unmask(audiencia.getProcesso())));
	}

	public StringProperty processoProperty() {
		return processo;
	}

	public StringProperty tipoProperty() {
		return tipo;
	}

	public StringProperty juizProperty() {
		return juiz;
	}

	public StringProperty salaProperty() {
		return sala;
	}

	public StringProperty dataProperty() {
		return data;
	}

	public StringProperty horaProperty() {
		return hora;
	}

	public StringProperty urlProperty() {
		return url;
	}
}
