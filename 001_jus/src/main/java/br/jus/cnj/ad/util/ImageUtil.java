/*
 * Loads four shared icon images once, at class initialization, from "img/" resources found through
 * TelaInicialMain's class loader; a missing resource makes getResource return null, and toString
 * then fails the class initialization.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.TelaInicialMain;

import javafx.scene.image.Image;

public class ImageUtil {
    public static Image ICON_ERROR = new Image(TelaInicialMain.class.getClassLoader().getResource("img/icon-error.png").toString());
    public static Image ICON_SUCESSO = new Image(TelaInicialMain.class.getClassLoader().getResource("img/icon-sucesso.png").toString());
    public static Image ICON_PLAY = new Image(TelaInicialMain.class.getClassLoader().getResource("img/play.png").toString());
    public static Image ICON_PAUSAR = new Image(TelaInicialMain.class.getClassLoader().getResource("img/pausar.png").toString());
}
