/*
 * Status values, each pairing a display label with a numeric id; getStatus turns a constant into a
 * StatusAudienciaEntity carrying that id and label.
 */
package br.jus.cnj.ad.model.enums;

import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;

import java.util.Arrays;
import java.util.List;

public enum EnumStatus {

    NOVO("Novo", 1),
    ANDAMENTO("Andamento", 2),
    AGENDADO("Agendado", 3),
    /**
     * Ids do not follow declaration order here: SUSPENSO has id 5 yet comes before FINALIZADO with
     * id 4, so sorting by id and by declaration disagree.
     */
    SUSPENSO("Suspenso", 5),
    FINALIZADO("Finalizado", 4),
    SINCRONIZADO("Sincronizado", 6),
    EM_PROCESSO_SINCRONIZACAO("Em processo de sincronização", 7),
    IMPORTADO("Importado manualmente", 8);

    private String valor;

    private Integer id;

    EnumStatus(String valor, Integer id) {
        this.valor = valor;
        this.id = id;
    }

    public String getValor() {
        return valor;
    }


    public Integer getId() {
        return id;
    }

    public StatusAudienciaEntity getStatus() {
        // A new entity is built on every call, so changes to one returned object reach neither the
        // constant nor other callers.
        StatusAudienciaEntity status = new StatusAudienciaEntity();
        status.setId(id);
        status.setDescricao(valor);
        return status;
    }

    /**
     * Returns all eight statuses in declaration order, not id order.
     */
    public static List<EnumStatus>list(){
        return Arrays.asList(values());
    }
}
