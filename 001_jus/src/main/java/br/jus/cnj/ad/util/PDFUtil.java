/*
 * Produces PDF output in two directions: gerarTermoDeAudiencia builds a hearing record from
 * business lookups and writes it with iText to out.pdf in the working directory, while the static
 * methods read the manual PDF and turn its pages into images. getPdf maps the manual file into
 * memory and is called again by both getNumeroPaginasPDF and pesquisaPDF, so each of them re-reads
 * the file. pesquisaPDF passes the rendered page to toBufferedImage, which copies any non-buffered
 * image into a BufferedImage. The three business fields are instance state reassigned at the start
 * of every gerarTermoDeAudiencia call; the static methods never touch them.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class PDFUtil {

    /**
     * Created anew on each gerarTermoDeAudiencia call and used only inside it, so between calls
     * they just hold the last instances.
     */
    private AudienciaBusiness audienciaBusiness;
    private ConfiguracaoBusiness configuracaoBusiness;
    private MarcacaoGravacaoBusiness gravacaoBusiness;

    /**
     * The hearing and marker lookups run before the try, so a failure there reaches the caller
     * instead of being printed. Each call overwrites out.pdf. The returned Document has already
     * been closed by the finally block, and it is null only if constructing it threw. Exceptions
     * inside the try are printed and swallowed, which can leave a partial or empty file.
     */
    public Document gerarTermoDeAudiencia(int idAudiencia) {
        Document doc = null;
        OutputStream os = null;

        audienciaBusiness = new AudienciaBusiness();
        configuracaoBusiness = new ConfiguracaoBusiness();
        gravacaoBusiness = new MarcacaoGravacaoBusiness();

        AudienciaEntity audienciaEntity = audienciaBusiness.getPorId(idAudiencia);
        List<MarcacaoGravacaoEntity> listaMarcacao = gravacaoBusiness.pesquisaPorAudiencia(audienciaEntity);

        try {
            // A4 page with a 72-point (one inch) margin on every side.
            doc = new Document(PageSize.A4, 72, 72, 72, 72);
            os = new FileOutputStream("out.pdf");
            // The writer must be attached before open(); content added afterwards is streamed into
            // os.
            PdfWriter.getInstance(doc, os);
            doc.open();

            // Day number, month name in the JVM default locale and four-digit year, with the
            // literal 'de' between them; HH:mm is the 24-hour clock time.
            DateFormat dfmt = new SimpleDateFormat("d 'de' MMMM 'de' yyyy");
            DateFormat hfmt = new SimpleDateFormat("HH:mm");

            String dataInicioTermo = dfmt.format(audienciaEntity.getDataInicioGravacao());
            String horaInicioTermo = hfmt.format(audienciaEntity.getDataInicioGravacao());
            String unidadeJudiciaria = configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.NOM_TRIBUNAL);

            UsuarioEntity juiz = audienciaEntity.getJuiz();
            String stringAux = "";
            String stringAutor = "";
            String stringReu = "";
            // One pass builds the attendance list as 'qualification : name' lines for every party
            // and picks the header names. Autor names are appended one after another, while each
            // Réu match replaces the previous one, so the last Réu listed wins. Matching uses the
            // exact description text.
            for (ParteAudienciaEntity parteAudienciaEntity : audienciaEntity.getParteAudiencia()) {
                stringAux += parteAudienciaEntity.getParte().getQualificacao().getDescricao() + " : " + parteAudienciaEntity.getParte().getNome() + "\n";
                if (parteAudienciaEntity.getParte().getQualificacao().getDescricao().equals("Autor")) {
                    stringAutor += parteAudienciaEntity.getParte().getNome();
                }
                if (parteAudienciaEntity.getParte().getQualificacao().getDescricao().equals("Réu")) {
                    stringReu = parteAudienciaEntity.getParte().getNome();
                }
            }

            Paragraph p = new Paragraph("Termo de Audiencia", FontFactory.getFont(FontFactory.HELVETICA, 16, Font.BOLD));
            p.setAlignment(Element.ALIGN_CENTER);
            // Chapter number 0 with number depth 0 keeps iText from printing a number before the
            // title; the untitled section below is set up the same way.
            Chapter chapter1 = new Chapter(p, 0);
            chapter1.setNumberDepth(0);
            // Four columns match the header and each marker row. PdfPTable fills cells left to
            // right and starts a new row after every fourth cell, so with no markers only the
            // header row appears.
            PdfPTable table = new PdfPTable(4);// colunas

            Section section1 = chapter1.addSection("");
            section1.setNumberDepth(0);
            Paragraph bloco1 = new Paragraph("Processo nº " + audienciaEntity.getProcesso() + "\nAutor: " + stringAutor + "\nRéu: " + stringReu + "\n\n");

            Paragraph bloco2 = new Paragraph("Em " + dataInicioTermo + ", na sala de audiências " + unidadeJudiciaria + ", na presença do " + juiz.getQualificacao() + " " + juiz.getNome() + " realizou-se o pregão da audiência dos autos em epígrafe. Aberta a audiência estavam presentes:\n\n" + stringAux + "\n");

            // The recording link is the portal base URL followed by the process number after
            // MaskUtil.unmask removes its mask.
            Paragraph bloco3 = new Paragraph("Os depoimentos, manifestação das partes e seus representantes, bem como as deliberações do Juízo foram registrados por meio de sistema audiovisual. O resultado da gravação estará disponível no seguinte endereço eletrônico da rede mundial de computdores: " + AudienciaDigitalApp.getInstance().getUrlPortal() + MaskUtil.unmask(audienciaEntity.getProcesso()) + "\n\nDe modo a facilitar a recuperação posterior da informação, as manifestações de cada participante receberam marcas no sistema e observam a seguinte ordem cronológica:\n\n\n");

            //Informações da gravação
            table.addCell(new Paragraph("Participante"));
            table.addCell(new Paragraph("Qualificação"));
            table.addCell(new Paragraph("Marca"));
            table.addCell(new Paragraph("Tempo"));

            for (MarcacaoGravacaoEntity marcacao : listaMarcacao) {
                table.addCell(new Paragraph(marcacao.getParte().getNome()));
                table.addCell(new Paragraph(marcacao.getParte().getQualificacao().getDescricao()));
                table.addCell(new Paragraph(marcacao.getTema().getDescricao()));
                // DataUtil turns the marker offset, held in milliseconds, into a readable time
                // string.
                table.addCell(new Paragraph(DataUtil.millisecondsToTime(marcacao.getHoraMarcacao())));
            }

            Paragraph bloco4 = new Paragraph("\n\ntextoLivre faltando a variavel que o fulano ainda noa comitou\n\n");
            // Both the date and the time come from the recording start, the same source bloco2
            // uses for its date.
            Paragraph bloco5 = new Paragraph("Fica designada a data " + dataInicioTermo + " às " + horaInicioTermo + " para audiência " + audienciaEntity.getTipoAudiencia().getNome() + "\n\n");
            // The closing time is the clock time when this line runs, not a stored value.
            Paragraph bloco6 = new Paragraph("Nada mais havendo, o presente termo de audiência foi encerrado às " + hfmt.format(new Date()) + " e será assinado eletronicamente.\n" + audienciaEntity.getJuiz().getNome() + "\n\n" + audienciaEntity.getJuiz().getQualificacao());

            // The order of these adds is the order of the blocks on the page, with the marker
            // table between the link text and the remaining blocks.
            section1.add(bloco1);
            section1.add(bloco2);
            section1.add(bloco3);
            section1.add(table);
            section1.add(bloco4);
            section1.add(bloco5);
            section1.add(bloco6);

            // Nothing reaches the PDF until the chapter is added here, so an exception before this
            // point leaves the document without content.
            doc.add(chapter1);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The document is closed before the stream because closing it makes the writer finish
            // the PDF into os.
            if (doc != null) {
                doc.close();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return doc;
    }

    /**
     * Renders one page of the manual at one pixel per PDF point, using the page bounding box
     * truncated to whole pixels, so a page 595.28 points wide gives a 595-pixel image. The two
     * true flags draw a background and block until rendering finishes, so the image is complete
     * before it is converted.
     */
    public static BufferedImage pesquisaPDF(int pagina) throws IOException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        PDFFile pdffile = getPdf();
        // Obtem a pagina solicitada
        PDFPage page = pdffile.getPage(pagina);

        Rectangle rect = new Rectangle(0, 0, (int) page.getBBox().getWidth(), (int) page.getBBox().getHeight());

        // Gera a imagem do arquivo PDF
        Image img = page.getImage(rect.width, rect.height, rect, null, true, true);

        BufferedImage bImg = toBufferedImage(img);

        return bImg;

    }

    /**
     * Maps the whole manual file read-only and builds the PDFFile from that buffer. Closing the
     * RandomAccessFile in finally does not invalidate the buffer, because a mapping no longer
     * depends on its channel once it is established.
     */
    public static PDFFile getPdf() throws IOException {

        File file = new File(ManipularArquivoUtil.getManual());

        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            FileChannel channel = raf.getChannel();

            ByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            return new PDFFile(buf);
        } finally {
            raf.close();
        }

    }

    /**
     * Opens and maps the manual again just to read its page count.
     */
    public static int getNumeroPaginasPDF() throws IOException {

        PDFFile pdffile = getPdf();
        return pdffile.getNumPages();

    }

    /**
     * A BufferedImage input is returned as is. Any other image is drawn into a new opaque buffer
     * of the same size, so its transparency is not kept.
     */
    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // Passing the image through ImageIcon waits for it to load, so getWidth and getHeight
        // below return real sizes rather than -1.
        image = new ImageIcon(image).getImage();
        BufferedImage bimage = null;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            int transparency = Transparency.OPAQUE;
            // Without a display these calls throw HeadlessException; the catch only prints a
            // notice and leaves bimage null for the fallback below.
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gs.getDefaultConfiguration();
            bimage = gc.createCompatibleImage(image.getWidth(null), image.getHeight(null), transparency);
        } catch (HeadlessException e) {
            System.out.println("The system does not have a screen");
        }
        if (bimage == null) {
            // Create a buffered image using the default color model
            int type = BufferedImage.TYPE_INT_RGB;
            bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
        }
        // The pixels are copied by drawing, and the graphics context is disposed right afterwards.
        Graphics g = bimage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bimage;
    }
}
