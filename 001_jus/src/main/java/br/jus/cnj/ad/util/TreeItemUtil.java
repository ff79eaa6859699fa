/*
 * Builds a one-level JavaFX tree of parties: an expanded root labelled with a name, and one child
 * per ParteEntity.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.model.entity.ParteEntity;

import java.util.List;

import javafx.scene.control.TreeItem;

public class TreeItemUtil {

    /**
     * The root value is a new ParteEntity carrying only nome, used as a label; the children keep
     * list order and wrap the given entities themselves.
     */
    public static TreeItem<ParteEntity> getTreeItem(String nome, List<ParteEntity> list) {

        ParteEntity label = new ParteEntity();
        label.setNome(nome);

        TreeItem<ParteEntity> treeItemReu = new TreeItem<>(label);
        treeItemReu.setExpanded(true);

        for (ParteEntity parteEntity : list) {
            final TreeItem<ParteEntity> item = new TreeItem<ParteEntity>(parteEntity);
            treeItemReu.getChildren().add(item);
        }

        return treeItemReu;
    }

}
