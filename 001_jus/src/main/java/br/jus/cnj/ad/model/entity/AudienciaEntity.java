/*
 * Maps a row of AUDIENCIA: links to the judge, type, room, status and court, the recording and
 * inclusion dates, the video directory, the processing flags, and three owned lists (attachments,
 * themes, parties) that cascade with the hearing. The constructors store the process number
 * unmasked. preencherCamposGravacao and finalizarGravacao set the dates when a media is imported
 * or a recording ends. The list setters copy into the lists the database tracks instead of
 * swapping them. The property methods build display strings for JavaFX tables, formatting dates
 * and putting the mask back on the process number.
 */
package br.jus.cnj.ad.model.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import br.jus.cnj.ad.model.enums.EnumArquivosMesclado;
import br.jus.cnj.ad.model.enums.EnumArquivosProcessado;
import br.jus.cnj.ad.model.enums.EnumSigilosa;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.MaskUtil;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A hearing (or an imported media) with its recording, parties, themes and attachments. The
 * process number is kept without mask.
 */
@Entity
@Table(name = "AUDIENCIA")
public class AudienciaEntity {

	/**
	 * The identity column generates this key, so it is null until the first save, and
	 * GenericDao.salvarEntidade persists the hearing rather than merging it while it is null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_AUDIENCIA")
	private Integer id;

	@Column(name = "NUM_PROCESSO")
	private String processo;

	@Column(name = "DSC_AUDIENCIA")
	private String descricao;

	@ManyToOne
	@JoinColumn(name = "SEQ_USUARIO_JUIZ")
	private UsuarioEntity juiz;

	@ManyToOne
	@JoinColumn(name = "SEQ_TIPO_AUDIENCIA")
	private TipoAudienciaEntity tipoAudiencia;

	@ManyToOne
	@JoinColumn(name = "SEQ_SALA")
	private SalaEntity sala;

	@ManyToOne
	@JoinColumn(name = "SEQ_STATUS_AUDIENCIA")
	private StatusAudienciaEntity status;

	@ManyToOne
	@JoinColumn(name = "SEQ_TRIBUNAL")
	private TribunalEntity tribunal;

	@Column(name = "NOM_UNIDADE_JUDICIARIA")
	private String unidadeJudiciaria;

	/**
	 * The three flags are stored by enum constant name (EnumType.STRING). A new hearing starts
	 * with the constant N in each of them, whichever constructor creates it.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "FLG_SIGILOSA")
	private EnumSigilosa sigilosa = EnumSigilosa.N;

	@Column(name = "DAT_INICIO_GRAVACAO")
	private Date dataInicioGravacao;

	@Column(name = "DAT_TERMINO_GRAVACAO")
	private Date dataTerminoGravacao;

	@Column(name = "DAT_INCLUSAO")
	private Date dataInclusao;

	@Column(name = "DSC_DIRETORIO_VIDEO")
	private String diretorioVideo;

	@Enumerated(EnumType.STRING)
	@Column(name = "FLG_ARQUIVOS_MESCLADO")
	private EnumArquivosMesclado arquivosMesclado = EnumArquivosMesclado.N;

	@Enumerated(EnumType.STRING)
	@Column(name = "FLG_ARQUIVOS_PROCESSADO")
	private EnumArquivosProcessado arquivosProcessado = EnumArquivosProcessado.N;

	/**
	 * A primitive double, so a new hearing holds 0.0 until a duration is set; it cannot be null.
	 */
	@Column(name = "NUM_TEMPO_TOTAL_VIDEO")
	private double tempoTotalVideo;

	@Column(name = "SEQ_AUDIENCIA_WEB")
	private Integer idWeb;

	/**
	 * All three lists cascade every operation and remove orphans. Deleting the hearing deletes
	 * their items, and an item taken out of a list is deleted on the next save. Each child still
	 * needs its own audiencia field set to this hearing, because that field writes the foreign
	 * key.
	 */
	@OneToMany(mappedBy = "audiencia", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AnexoEntity> anexos = new ArrayList<>();

	@OneToMany(mappedBy = "audiencia", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AudienciaTemaEntity> audienciaTema = new ArrayList<>();

	@OneToMany(mappedBy = "audiencia", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<ParteAudienciaEntity> parteAudiencia = new ArrayList<>();

	/**
	 * This flag is not stored, so a hearing read again from the database starts unselected.
	 * selectedProperty returns this same instance, so a bound control and isSelected/setSelected
	 * share one value.
	 */
	@Transient
	private final BooleanProperty selected = new SimpleBooleanProperty();

	/**
	 * JPA needs a no-argument constructor to build instances when it reads rows. This one keeps
	 * the field defaults: empty lists and N flags.
	 */
	public AudienciaEntity() {
	}

	public AudienciaEntity(boolean sigilosa, String processo, UsuarioEntity juiz, TipoAudienciaEntity tipoAudiencia,
			String descricao) {
		// Maps the boolean to the enum: true gives S and false gives N.
		this.sigilosa = sigilosa ? EnumSigilosa.S : EnumSigilosa.N;
		// Passes the number through MaskUtil.unmask to keep the unmasked form the class relies on.
		// A null number is stored as null and never reaches unmask.
		this.processo = processo == null ? null : MaskUtil.unmask(processo);
		this.juiz = juiz;
		this.tipoAudiencia = tipoAudiencia;
		this.descricao = descricao;
	}

	/**
	 * Same as the five-argument constructor, then also sets the room. This is the form used when a
	 * room is known at creation.
	 */
	public AudienciaEntity(boolean sigilosa, String processo, UsuarioEntity juiz, TipoAudienciaEntity tipoAudiencia,
			String descricao, SalaEntity sala) {
		this(sigilosa, processo, juiz, tipoAudiencia, descricao);
		this.sala = sala;
	}

	/**
	 * Fills the recording of an imported media: it was recorded at the given date and is stored
	 * as imported.
	 */
	public void preencherCamposGravacao(Date dataGravacao) {
		// Start and end get the same date, so an imported media has a recording span of zero. The
		// inclusion date is the moment of the call, not the recording date.
		this.dataInicioGravacao = dataGravacao;
		this.dataTerminoGravacao = dataGravacao;
		this.dataInclusao = new Date();
		this.status = EnumStatus.IMPORTADO.getStatus();
	}

	/**
	 * Closes the registration of the hearing at the given date.
	 */
	public void finalizarGravacao(Date dataTermino) {
		// Only the end date changes. The start date stays as it was, and an inclusion date that is
		// already set, for example by preencherCamposGravacao, is kept. Only a missing inclusion
		// date takes the end date.
		this.dataTerminoGravacao = dataTermino;
		if (this.dataInclusao == null) {
			this.dataInclusao = dataTermino;
		}
	}

	/**
	 * Compares by status id, not by entity identity, so a status read in another session still
	 * matches. A hearing with no status is neither synchronised nor finished.
	 */
	public boolean isSincronizado() {
		return status != null && EnumStatus.SINCRONIZADO.getId().equals(status.getId());
	}

	public boolean isFinalizado() {
		return status != null && EnumStatus.FINALIZADO.getId().equals(status.getId());
	}

	public String getNomePrimeiroAnexo() {
		// Null when the list is empty or null; otherwise the file name of the first attachment in
		// list order.
		return anexos == null || anexos.isEmpty() ? null : anexos.get(0).getNomeArquivo();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProcesso() {
		return processo;
	}

	public void setProcesso(String processo) {
		this.processo = processo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public UsuarioEntity getJuiz() {
		return juiz;
	}

	public void setJuiz(UsuarioEntity juiz) {
		this.juiz = juiz;
	}

	public TipoAudienciaEntity getTipoAudiencia() {
		return tipoAudiencia;
	}

	public void setTipoAudiencia(TipoAudienciaEntity tipoAudiencia) {
		this.tipoAudiencia = tipoAudiencia;
	}

	public SalaEntity getSala() {
		return sala;
	}

	public void setSala(SalaEntity sala) {
		this.sala = sala;
	}

	public StatusAudienciaEntity getStatus() {
		return status;
	}

	public void setStatus(StatusAudienciaEntity status) {
		this.status = status;
	}

	public TribunalEntity getTribunal() {
		return tribunal;
	}

	public void setTribunal(TribunalEntity tribunal) {
		this.tribunal = tribunal;
	}

	public String getUnidadeJudiciaria() {
		return unidadeJudiciaria;
	}

	public void setUnidadeJudiciaria(String unidadeJudiciaria) {
		this.unidadeJudiciaria = unidadeJudiciaria;
	}

	public EnumSigilosa getSigilosa() {
		return sigilosa;
	}

	public void setSigilosa(EnumSigilosa sigilosa) {
		this.sigilosa = sigilosa;
	}

	public Date getDataInicioGravacao() {
		return dataInicioGravacao;
	}

	public void setDataInicioGravacao(Date dataInicioGravacao) {
		this.dataInicioGravacao = dataInicioGravacao;
	}

	public Date getDataTerminoGravacao() {
		return dataTerminoGravacao;
	}

	public void setDataTerminoGravacao(Date dataTerminoGravacao) {
		this.dataTerminoGravacao = dataTerminoGravacao;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public String getDiretorioVideo() {
		return diretorioVideo;
	}

	public void setDiretorioVideo(String diretorioVideo) {
		this.diretorioVideo = diretorioVideo;
	}

	public EnumArquivosMesclado getArquivosMesclado() {
		return arquivosMesclado;
	}

	public void setArquivosMesclado(EnumArquivosMesclado arquivosMesclado) {
		this.arquivosMesclado = arquivosMesclado;
	}

	public EnumArquivosProcessado getArquivosProcessado() {
		return arquivosProcessado;
	}

	public void setArquivosProcessado(EnumArquivosProcessado arquivosProcessado) {
		this.arquivosProcessado = arquivosProcessado;
	}

	public double getTempoTotalVideo() {
		return tempoTotalVideo;
	}

	public void setTempoTotalVideo(double tempoTotalVideo) {
		this.tempoTotalVideo = tempoTotalVideo;
	}

	public Integer getIdWeb() {
		return idWeb;
	}

	public void setIdWeb(Integer idWeb) {
		this.idWeb = idWeb;
	}

	public List<AnexoEntity> getAnexos() {
		return anexos;
	}

	/**
	 * The lists are filled in place: the stored list stays the one the database tracks, so an
	 * item left out is deleted on the next save.
	 */
	public void setAnexos(List<AnexoEntity> anexos) {
		replace(this.anexos, anexos);
	}

	public List<AudienciaTemaEntity> getAudienciaTema() {
		return audienciaTema;
	}

	public void setAudienciaTema(List<AudienciaTemaEntity> audienciaTema) {
		replace(this.audienciaTema, audienciaTema);
	}

	public List<ParteAudienciaEntity> getParteAudiencia() {
		return parteAudiencia;
	}

	public void setParteAudiencia(List<ParteAudienciaEntity> parteAudiencia) {
		replace(this.parteAudiencia, parteAudiencia);
	}

	/**
	 * Fills the tracked list in place. For example, a null nova just empties atual, and a
	 * three-item nova leaves exactly those three items in atual.
	 */
	private static <T> void replace(List<T> atual, List<T> nova) {
		// When both are the same object nothing is done, because clearing atual would also empty
		// nova before its items were copied back.
		if (atual != nova) {
			// The copy is taken before clear, so the items survive even when nova is backed by
			// atual, as a subList of it would be.
			List<T> itens = nova == null ? new ArrayList<>() : new ArrayList<>(nova);
			atual.clear();
			atual.addAll(itens);
		}
	}

	public boolean isSelected() {
		return selected.get();
	}

	public void setSelected(boolean selected) {
		this.selected.set(selected);
	}

	public BooleanProperty selectedProperty() {
		return selected;
	}

	/**
	 * The raw stored number without a mask, unlike processoSaidaProperty.
	 */
	public StringProperty processoProperty() {
		return new SimpleStringProperty(processo);
	}

	public StringProperty processoSaidaProperty() {
		// Puts the CNJ mask back for display, so the tables show the formatted number while the
		// entity keeps only the unmasked value.
		return new SimpleStringProperty(processo == null ? null : MaskUtil.mask(processo, MaskUtil.MASK_CNJ));
	}

	/**
	 * Formats the recording start through formatar; a hearing with no start date gets a null cell.
	 */
	public StringProperty dataProperty() {
		return new SimpleStringProperty(formatar(dataInicioGravacao));
	}

	public StringProperty dataTerminoProperty() {
		return new SimpleStringProperty(formatar(dataTerminoGravacao));
	}

	public StringProperty juizProperty() {
		return new SimpleStringProperty(juiz == null ? null : juiz.getNome());
	}

	public StringProperty salaProperty() {
		return new SimpleStringProperty(sala == null ? null : sala.getDescricao());
	}

	public StringProperty situacaoProperty() {
		return new SimpleStringProperty(status == null ? null : status.getDescricao());
	}

	/**
	 * "Sim" once any attachment of the hearing has a signature.
	 */
	public StringProperty assinaturaProperty() {
		// Signature lists that are null count as unsigned. A hearing with no attachments gives
		// "Não", because anyMatch on an empty stream is false.
		boolean assinada = anexos.stream().anyMatch(a -> a.getAssinaturas() != null && !a.getAssinaturas().isEmpty());
		return new SimpleStringProperty(assinada ? "Sim" : "Não");
	}

	/**
	 * The date and time as the tables show them ("dd/MM/yyyy HH:mm").
	 */
	static String formatar(Date data) {
		// Joins DataUtil's date pattern and hour pattern with a space. The method is
		// package-private so AssinaturaAnexoEntity formats its date the same way.
		return data == null ? null : DataUtil.formatarData(data, DataUtil.sdfData) + " " + DataUtil.formatarData(data, DataUtil.sdfHora);
	}
}
