package br.jus.cnj.ad.assinatura;

/**
 * <p>
 * Essa interface pode ser implementada por qualquer classe que precise ser
 * notificada do cancelamento de uma operação.
 * </p>
 */
public interface CancellationAware
{
    /**
     * Indica se a operação foi cancelada ou não.
     * @param cancel <code>true</code> caso a operação tenha sido cancelada,
     * <code>false</code> se não.
     */
    public void setCanceled(boolean cancel);
}
