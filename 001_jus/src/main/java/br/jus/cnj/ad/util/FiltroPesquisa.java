/*
 * Holds a search filter as an AudienciaEntity that the getter creates empty on first access, so
 * callers can fill criteria without null checks.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.model.entity.AudienciaEntity;

public class FiltroPesquisa {

    private AudienciaEntity audienciaEntity;

    public AudienciaEntity getAudienciaEntity() {

        if (this.audienciaEntity == null) {
            this.audienciaEntity = new AudienciaEntity();
        }

        return audienciaEntity;
    }

    public void setAudienciaEntity(AudienciaEntity audienciaEntity) {
        this.audienciaEntity = audienciaEntity;
    }

}
