/*
 * Attachment kinds, each with a label, a numeric id and the lowercase file extensions it accepts.
 * The static getTipoAnexo maps a file name to a kind by its extension, while SUPPORTED_TYPES
 * narrows what getSupportedTypes and getSupportedExtensions report to VIDEO alone. The instance
 * getTipoAnexo converts a constant into a new TipoAnexoEntity.
 */
package br.jus.cnj.ad.model.enums;

import br.jus.cnj.ad.model.entity.TipoAnexoEntity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;

public enum EnumTipoAnexo {

    //TODO Por enquanto só está sendo suportado vídeo
    VIDEO("VIDEO", 1, Arrays.asList("mp4")),
    AUDIO("AUDIO", 2, Arrays.asList("mp3")),
    PDF("PDF", 3, Arrays.asList("pdf")),
    /**
     * The empty-string extension makes OUTROS the match for file names that have no extension at
     * all.
     */
    OUTROS("OUTROS", 4, Arrays.asList(""));

    private String valor;
    private Integer id;
    /**
     * Declared after the constants, so VIDEO already exists when this list is built.
     */
    private static List<EnumTipoAnexo> SUPPORTED_TYPES = Arrays.asList(VIDEO);

    private List<String> extensions;

    EnumTipoAnexo(String valor, Integer id, List<String> extensions) {
        this.extensions = extensions;
        this.getTipoAnexo();
        this.valor = valor;
        this.id = id;

    }

    public static List<EnumTipoAnexo> list(){
        return Arrays.asList(EnumTipoAnexo.values());
    }


    public String getValor() {
        return valor;
    }

    public TipoAnexoEntity getTipoAnexo() {
        TipoAnexoEntity tipo = new TipoAnexoEntity();
        tipo.setId(this.id);
        tipo.setDescricao(this.valor);
        return tipo;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Changes the label held by the constant itself, which every later use of that constant then
     * sees.
     */
    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public static EnumTipoAnexo getTipoAnexo(@NotNull String fileName){
        // The extension is lowercased before matching, so "aula.MP4" yields "mp4" and resolves to
        // VIDEO, and "notes" yields "" and resolves to OUTROS.
        String extension = FilenameUtils.getExtension(fileName).toLowerCase();
        // Constants are scanned in declaration order; the first whose list contains the extension
        // wins.
        for (EnumTipoAnexo tipo: values()) {
            if(tipo.extensions.contains(extension)){
                return tipo;
            }
        }

        // Reached for any extension that no constant lists, such as "mkv".
        throw new IllegalArgumentException("Tipo de Documento ainda não suportado");
    }

    public static List<TipoAnexoEntity> getSupportedTypes (){
        return SUPPORTED_TYPES.stream().map(EnumTipoAnexo::getTipoAnexo).collect(Collectors.toList());
    }

    public static List<String> getSupportedExtensions () {
        return getSupportedExtensions("");
    }
    /** Returns the extensions of the supported types, each preceded by the given prefix **/
    public static List<String> getSupportedExtensions (String prefix) {
        // With prefix "*." this yields ["*.mp4"]; the no-argument overload passes "" and yields
        // ["mp4"].
        return SUPPORTED_TYPES.stream()
                .flatMap(t -> t.extensions.stream().map(e -> prefix + e))
                .collect(Collectors.toList());
    }

}
