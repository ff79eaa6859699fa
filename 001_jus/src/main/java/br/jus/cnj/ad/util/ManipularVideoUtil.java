package br.jus.cnj.ad.util;

import br.jus.cnj.ad.model.entity.AudienciaEntity;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Classe utilitária de manipulação de vídeos.
 *
 */
public class ManipularVideoUtil {
    
    // Referência para o log
    final static Logger logger = Logger.getLogger(ManipularVideoUtil.class);
    
    //Quantidade de bytes por segundo levada em consideração na estimativa de
    //tamanho dos arquivos de vídeo
    public static final long QTD_BYTE_POR_SEGUNDO = 220000;
    
    
    /**
     * Obter o arquivo de vídeo
     *
     * @param midia
     * @return File
     */
    public static File getArquivoVideo(AudienciaEntity midia) {
        // The video directory must exist. Otherwise getPathVideo returns null and toFile throws
        // NullPointerException.
        return getPathVideo(midia.getDiretorioVideo(), midia.getNomePrimeiroAnexo()).toFile();
    }

    /**
     * Obter o arquivo de vídeo
     *
     * @param diretorioVideo Diretório do arquivo de video
     * @param nomeArquivo Nome do arquivo de video
     * @return Path
     */
    private static Path getPathVideo(String diretorioVideo, String nomeArquivo) {
        Path diretPathArquivo = Paths.get(diretorioVideo);
        if (Files.exists(diretPathArquivo)) {
            return diretPathArquivo.resolve(nomeArquivo);
        }
        return null;
    }
    
    /**
     * Gerar o arquivo final de vídeo
     *
     * Entrada de parâmetros: (1) - Diretorio dos videos
     * 
     * Parâmetros passados ao FFMPEG --> -y -f concat -safe 0 -i "<diretorio>/FILES_VIDEOS.txt" 
     * -c copy "<diretorio>/GravacaoFinal.mp4"
     * 
     * @param diretorioVideo
     * @return boolean: true se executado com sucesso ou sem videos para concatenar, false em caso de erro ou sem arquivos .flv
     */
    public static boolean gerarArquivoVideoFinal(String diretorioVideo) {
        FileWriter arquivo = null;
        
        try {
            logger.debug("Passo 1 - Listar arquivos de vídeos");
           
            File arquivosVidesTxt = null;
            
            File diretorioArquivoVideo = new File(diretorioVideo);
            if(diretorioArquivoVideo.exists()) {
                // If the directory does not exist, the file stays null. The FileWriter below then
                // throws, and the method returns false through the catch.
                arquivosVidesTxt = new File(diretorioArquivoVideo  + File.separator + "FILES_VIDEOS.txt");
            }
            
            arquivo = new FileWriter(arquivosVidesTxt);
         
            File[] videosAudiencia = diretorioArquivoVideo.listFiles();
            Arrays.sort(videosAudiencia); // segmentos na ordem de gravação (nome yyyyMMddHHmmss)
            
            boolean isArquivoFlv = false;
            
            // An empty directory returns true with nothing to merge. The list file has already
            // been created by then.
            if(videosAudiencia.length > 0) { //Localizamos vídeos no diretório de entrada
                for (int i = 0; i < videosAudiencia.length; i++) {
                    
                    // Only names ending in "flv" are written to the list, one "file '<path>'" line
                    // each, which is the input format of ffmpeg's concat demuxer.
                    if(videosAudiencia[i].getPath().endsWith("flv")) { //Selecionar apenas arquivos .flv
                        isArquivoFlv = true;
                        logger.debug("- " + videosAudiencia[i].getPath());
                        arquivo.write("file '" + videosAudiencia[i].getPath() + "' ");
                        arquivo.write("\n");
                    }
                }
                
                // The list must be closed and flushed before ffmpeg reads it.
                arquivo.close();  //Salvar e finalizar o arquivo
                
                if(!isArquivoFlv) {
                    return false;
                }
                
                logger.debug("Passo 2 - Arquivo txt gerado");
                logger.debug("- " + arquivosVidesTxt.getPath());

                logger.debug("Passo 3 - Gerar comando ffmepg");

                
                File arquivoVideoFinal = null;
                
                if(diretorioArquivoVideo.exists()) {
                    arquivoVideoFinal = new File(diretorioVideo + File.separator + "GravacaoFinal.mp4");
                }
                
                
                String ffmepParametro = " -y -f concat -safe 0 -i \"" + arquivosVidesTxt.getPath() + "\" -c copy \"" 
                        + arquivoVideoFinal.getPath() + "\"";
 
                logger.debug("cmd --> " + ffmepParametro);
               
                logger.debug("Passo 4 - Executar a mesclagem...");
                
                // A failed ffmpeg run returns false. GravacaoFinal.mp4 is written next to the
                // source videos.
                if(!RuntimeUtil.execFFMPEG(ffmepParametro)) {
                    return false;
                }
                
                logger.debug("Passo 5 - Finalizado ...");
                logger.debug("- Video gerado --> " + arquivoVideoFinal.getPath());
            
            } else { //Não localizamos vídeos no diretório de entrada
                logger.debug("Passo 2 - Fim... Não há vídeos para serem mesclados.");
            }
     
            return true;
        
        } catch (Exception ex) {
            logger.error("ManipuladorTelaUtil.gerarArquivoVideoFinal.error: " + ex.getMessage());
            return false;
        } finally {
            if (arquivo != null) {
                try {
                    arquivo.close();
                } catch (Exception e) {
                    logger.error("ManipuladorTelaUtil.gerarArquivoVideoFinal.error: " + e.getMessage());
                }
            }
        }
    }

    
    public static String getTempoDisponivelGravacao(String pathDriver) {
    	
    	try {
    		
			long freeSpace = new File(pathDriver).getFreeSpace();
			
			// Converts free bytes into recording seconds at 220000 bytes per second. For example,
			// 1,000,000,000 free bytes gives 4545 seconds, passed on as 4,545,000 ms. A path that
			// does not exist reports 0 free bytes.
			long tempoDisponivelGravacao = freeSpace / QTD_BYTE_POR_SEGUNDO; //Quantidade de bytes em segundos
		
			return DataUtil.millisecondsToTime(tempoDisponivelGravacao * 1000);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Returned only when an exception was thrown.
    	return "00:00:00";
    }
    
}
