package br.jus.csjt.assinadorjt.pojo;

/**
 * Mecanismo de acesso aos certificados: DEFAULT tenta PKCS#11 e depois MSCAPI.
 */
public enum MecanismoAcesso {
    DEFAULT,
    PKCS11,
    MSCAPI;

    /**
     * Valor gravado em "mecanismo.acesso"; ausente ou desconhecido vale DEFAULT.
     */
    public static MecanismoAcesso of(String valor) {
        for (MecanismoAcesso mecanismo : values()) {
            if (mecanismo.name().equalsIgnoreCase(valor)) {
                return mecanismo;
            }
        }
        return DEFAULT;
    }
}
