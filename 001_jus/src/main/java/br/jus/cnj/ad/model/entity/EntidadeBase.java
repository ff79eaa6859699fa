package br.jus.cnj.ad.model.entity;

import java.util.Objects;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

/**
 * What the entities the screens compare share: two of the same class are equal when they have
 * the same id, so a freshly read record matches the one a list or combo box holds.
 */
public abstract class EntidadeBase {

	public abstract Integer getId();

	public IntegerProperty idProperty() {
		return new SimpleIntegerProperty(getId() == null ? 0 : getId());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass() || getId() == null) {
			return false;
		}
		return getId().equals(((EntidadeBase) obj).getId());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getId());
	}
}
