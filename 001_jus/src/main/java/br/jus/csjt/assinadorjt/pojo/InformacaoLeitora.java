/*
 * Holds what is known about one PKCS#11 reader slot: the slot and token details copied from the
 * wrapper info structures, plus the certificates found on it. PIN checks and reloading of the info
 * are delegated to the GerenciadorLeitora that owns the reader. Each PIN status query asks the
 * manager to reload before it tests a flag bit. Two instances are equal when they share the
 * manager and slot number, whatever details have been loaded.
 */
package br.jus.csjt.assinadorjt.pojo;

import br.jus.csjt.assinadorjt.componente.GerenciadorLeitora;
import br.jus.csjt.assinadorjt.exception.ConfiguracaoLeitoraException;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

import sun.security.pkcs11.wrapper.CK_SLOT_INFO;
import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;
import sun.security.pkcs11.wrapper.Functions;

public class InformacaoLeitora {

   static final Logger log = Logger.getLogger(InformacaoLeitora.class);

   private final transient GerenciadorLeitora gerenciadorLeitora;
   /**
    * Must be set through setCertificados before getCertificados is called, because
    * Collections.unmodifiableMap rejects null.
    */
   private transient Map<String, Certificado> certificados;
	private final long slot;
	private String firmware;
	private long flags;
	private String versaoHardware;
	private String fabricante;
	private String descricaoSlot;
	private String nome;
	private String modelo;
	private String numeroSerial;
	private long   tamanhoMinimoPin;
	private long   tamanhoMaximoPin;

	public InformacaoLeitora(GerenciadorLeitora gerenciador, long slot) {
		this.gerenciadorLeitora = gerenciador;
		this.slot = slot;
	}

	public void add(CK_SLOT_INFO info) {
		this.descricaoSlot = new String(info.slotDescription);
	}
	
	/**
	 * Fixed-length PKCS#11 char fields become Strings as they are, including any blank padding the
	 * token adds.
	 */
	public void add(CK_TOKEN_INFO info) {
		this.firmware = info.firmwareVersion.toString();
		this.flags = info.flags;
		this.versaoHardware = info.hardwareVersion.toString();
		this.fabricante = new String(info.manufacturerID);
		this.modelo = new String(info.model);
		this.numeroSerial = new String(info.serialNumber);
		this.modelo = new String(info.model);
		this.tamanhoMinimoPin = info.ulMinPinLen;
		this.tamanhoMaximoPin = info.ulMaxPinLen;
		this.nome = new String(info.label);
	}

	@Override
	public String toString() {
		return "SlotInfo [firmware=" + firmware + ", flags=" + Functions.tokenInfoFlagsToString(flags)
				+ ", versaoHardware=" + versaoHardware + ", fabricante=" + fabricante + ", descricaoSlot=" + descricaoSlot
				+ ", nome=" + nome + ", modelo=" + modelo + ", numeroSerial=" + numeroSerial + ", tamanhoMinimoPin="
				+ tamanhoMinimoPin + ", tamanhoMaximoPin=" + tamanhoMaximoPin + "]";
	}

	public GerenciadorLeitora getGerenciadorLeitora() {
		return gerenciadorLeitora;
	}

	public String getFirmware() {
		return firmware;
	}

	public long getFlags() {
		return flags;
	}

	public String getVersaoHardware() {
		return versaoHardware;
	}

	public String getFabricante() {
		return fabricante;
	}

	public String getDescricaoSlot() {
		return descricaoSlot;
	}

	public String getNumeroSerial() {
		return numeroSerial;
	}

	public String getNome() {
		return this.nome;
	}

	public String getModelo() {
		return modelo;
	}


	public long getTamanhoMinimoPin() {
		return tamanhoMinimoPin;
	}

	public long getTamanhoMaximoPin() {
		return tamanhoMaximoPin;
	}

	public long getSlot() {
		return slot;
	}

	public Map<String, Certificado> getCertificados() {
      // Callers get a read-only view, so changes must go through setCertificados; changes to the
      // underlying map still show through the view.
      return Collections.unmodifiableMap(certificados);
   }

   public void setCertificados(Map<String, Certificado> valor) {
      this.certificados = valor;
   }

	public boolean validarPin(char[] pin) throws ConfiguracaoLeitoraException {
		return gerenciadorLeitora.validarPin(this, pin);
	}

	private boolean testarFlags(long flag) {
	   try {
         // Reloads the info through the manager before testing, so the answer reflects the token
         // now and not when the object was built.
         gerenciadorLeitora.recarregarInfo(this, this.slot);
         // A flag is set when its bit survives the mask, e.g. flags 0x60000 tested with 0x40000
         // gives true.
         return (this.flags & flag) != 0;
      } catch (ConfiguracaoLeitoraException e) {
         log.error("Erro ao carregar informações da leitora", e);
         // A load failure returns false, so false can mean either that the flag is clear or that
         // the token could not be read.
         return false;
      }
   }

	// Flags de PIN do token (0x10000, 0x20000, 0x40000)
	public boolean isPinCountLow() {
      // These are the PKCS#11 token flags for user PIN count low, final try and locked.
      return testarFlags(65536L);
   }

	public boolean isPinFinalTry() {
      return testarFlags(131072L);
   }

	public boolean isPinLocked() {
      return testarFlags(262144L);
   }

   @Override
   public boolean equals(Object o) {
       if (this == o) return true;
       if (o == null || getClass() != o.getClass()) return false;
       InformacaoLeitora that = (InformacaoLeitora)o;
       // Only the manager and slot take part in equality, matching hashCode, so a reloaded
       // instance still equals the original.
       return slot == that.slot && 
             Objects.equals(gerenciadorLeitora, that.gerenciadorLeitora);
   }

   @Override
   public int hashCode() {
       return Objects.hash(gerenciadorLeitora, slot);
   }
   
}
