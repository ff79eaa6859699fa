/*
 * Builds the seed SQL for the AJUDA help table as sixty INSERT statements, one per help topic.
 * Each statement appends a literal values tuple to a shared column list. Rows are grouped by
 * chapter and carry a tag, a summary text, a usage counter and a page number. Nothing is executed
 * here: the caller gets the list and decides how to run it.
 */
package br.jus.cnj.ad.util;

import java.util.ArrayList;

public class AjudaUtil {
	
	/**
	 * Returns a new list on each call, in SEQ_AJUDA order from 1 to 60. Running the result twice
	 * against the same table repeats every id, which fails if SEQ_AJUDA is unique.
	 */
	public static ArrayList<String> scriptCriacaoAjuda(){
		ArrayList<String>  sql = new ArrayList<String>();
		// The column order here fixes the order of every tuple below: id, chapter, tag, summary,
		// usage count, page number. The values are raw SQL literals, so an apostrophe added to any
		// text must be written as two single quotes or the statement breaks.
		String insert = "insert into AJUDA (SEQ_AJUDA,DSC_CAPITULO,DSC_TAG,DSC_RESUMO,QTD_UTIL,NUM_PAGINA) values ";
		// Rows 1 to 5 are the search topics on page 1. All five share one chapter and summary and
		// differ only in the tag. Every row in the list starts QTD_UTIL at 0.
		sql.add(insert + "(1,'Principal / Pesquisar Audiências','pesquisar','A pesquisa de audiências é realizada através dos filtros de pesquisa da página principal do sistema', 0,1);");
		sql.add(insert + "(2,'Principal / Pesquisar Audiências','Data da audiência','A pesquisa de audiências é realizada através dos filtros de pesquisa da página principal do sistema', 0,1);");
		sql.add(insert + "(3,'Principal / Pesquisar Audiências','Juiz','A pesquisa de audiências é realizada através dos filtros de pesquisa da página principal do sistema', 0,1);");
		sql.add(insert + "(4,'Principal / Pesquisar Audiências','Situação','A pesquisa de audiências é realizada através dos filtros de pesquisa da página principal do sistema', 0,1);");
		sql.add(insert + "(5,'Principal / Pesquisar Audiências','Principal','A pesquisa de audiências é realizada através dos filtros de pesquisa da página principal do sistema', 0, 1);");
		// Rows 6 to 15 belong to the new hearing chapter. Rows 6 to 13 point to page 2, while 14
		// and 15 keep the same chapter but point to page 3.
		sql.add(insert + "(6,'Nova Audiência','Processo','O cadastro de audiências é dividido em quatro etapas...', 0,2 );");
		sql.add(insert + "(7,'Nova Audiência','Agendar','O cadastro de audiências é dividido em quatro etapas...', 0,2 );");
		sql.add(insert + "(8,'Nova Audiência','Participantes','O cadastro de audiências é dividido em quatro etapas...', 0,2 );");
		sql.add(insert + "(9,'Nova Audiência','Tema','O cadastro de audiências é dividido em quatro etapas...', 0, 2);");
		sql.add(insert + "(10,'Nova Audiência','Nova Audiência','O cadastro de audiências é dividido em quatro etapas...', 0,2 );");
		sql.add(insert + "(11,'Nova Audiência','Principal','O cadastro de audiências é dividido em quatro etapas...', 0, 2);");
		sql.add(insert + "(12,'Nova Audiência','Cancelar','O cadastro de audiências é dividido em quatro etapas...', 0, 2);");
		// Row 13 repeats the tag Agendar from row 7 with the same chapter and page. Tag plus
		// chapter therefore does not identify a row; only SEQ_AJUDA does.
		sql.add(insert + "(13,'Nova Audiência','Agendar','O cadastro de audiências é dividido em quatro etapas...', 0, 2);");
		sql.add(insert + "(14,'Nova Audiência','Participantes','O cadastro de audiências é dividido em quatro etapas...', 0, 3);");
		sql.add(insert + "(15,'Nova Audiência','Temas','O cadastro de audiências é dividido em quatro etapas...', 0,3 );");
		// Page numbers skip 4: after page 3 the hearing types chapter starts at page 5. Each later
		// chapter takes the next page, up to 16 for the last row.
		sql.add(insert + "(16,'Tipos de Audiência','Tipo de Audiência','Classifica a audiência.', 0, 5);");
		sql.add(insert + "(17,'Tipos de Audiência','Pesquisar tipos de audiência','Para realizar a pesquisar os tipos de audiência cadastrados', 0, 5);");
		sql.add(insert + "(18,'Tipos de Audiência','Cadastrar tipo de audiência','Para incluir um novo tipo de audiência:', 0, 5);");
		sql.add(insert + "(19,'Tipos de Audiência','Editar tipo de audiência','Para realizar a edição, deve-se antes realizar a pesquisa do tipo de audiência.', 0, 5);");
		sql.add(insert + "(20,'Tipos de Audiência','Excluir tipo de audiência','Para realizar a exclusão, deve-se antes realizar a pesquisa do tipo de audiência.', 0, 5);");
		sql.add(insert + "(21,'Salas','acessar salas','As salas são os locais onde irão ocorrer as audiências.', 0, 6);");
		sql.add(insert + "(22,'Salas','Pesquisar salas','As salas são os locais onde irão ocorrer as audiências.', 0, 6);");
		// Some tags hold a double space, as here and in rows 28 to 30. The text is stored exactly
		// as written, so an exact match on the tag must include it.
		sql.add(insert + "(23,'Salas','Cadastrar  sala','As salas são os locais onde irão ocorrer as audiências.', 0, 6);");
		sql.add(insert + "(24,'Salas','Editar sala','As salas são os locais onde irão ocorrer as audiências.', 0, 6);");
		sql.add(insert + "(25,'Salas','Excluir sala','As salas são os locais onde irão ocorrer as audiências.', 0, 6);");
		sql.add(insert + "(26,'Qualificação','acessar qualificações','As qualificações são as identificações dos participantes de uma audiência.', 0, 7);");
		sql.add(insert + "(27,'Qualificação','Pesquisar qualificações','As qualificações são as identificações dos participantes de uma audiência.', 0, 7);");
		sql.add(insert + "(28,'Qualificação','Cadastrar  qualificação','As qualificações são as identificações dos participantes de uma audiência.', 0, 7);");
		sql.add(insert + "(29,'Qualificação','Editar  qualificação','As qualificações são as identificações dos participantes de uma audiência.', 0, 7);");
		sql.add(insert + "(30,'Qualificação','Excluir  qualificação','As qualificações são as identificações dos participantes de uma audiência.', 0, 7);");
		// Rows 31 to 35 on page 8 share the longest summary. It is written as a single literal, so
		// it must stay within whatever length DSC_RESUMO allows.
		sql.add(insert + "(31,'Tema','acessar temas','Os temas são os assuntos abordados pelos participantes de uma audiência. São essenciais para realizar as marcações durante a gravação de uma audiência.', 0, 8);");
		sql.add(insert + "(32,'Tema','Pesquisar temas','Os temas são os assuntos abordados pelos participantes de uma audiência. São essenciais para realizar as marcações durante a gravação de uma audiência.', 0, 8);");
		sql.add(insert + "(33,'Tema','Cadastrar tema','Os temas são os assuntos abordados pelos participantes de uma audiência. São essenciais para realizar as marcações durante a gravação de uma audiência.', 0, 8);");
		sql.add(insert + "(34,'Tema','Editar um tema','Os temas são os assuntos abordados pelos participantes de uma audiência. São essenciais para realizar as marcações durante a gravação de uma audiência.', 0, 8);");
		sql.add(insert + "(35,'Tema','Excluir um tema','Os temas são os assuntos abordados pelos participantes de uma audiência. São essenciais para realizar as marcações durante a gravação de uma audiência.', 0, 8);");
		sql.add(insert + "(36,'Juiz','Pesquisar Juiz','Para acessar a página de Magistrados', 0, 9);");
		sql.add(insert + "(37,'Juiz','Cadastrar juiz','Para acessar a página de Magistrados', 0, 9);");
		sql.add(insert + "(38,'Juiz','Editar juiz','Para acessar a página de Magistrados', 0, 9);");
		sql.add(insert + "(39,'Juiz','Excluir juiz','Para acessar a página de Magistrados', 0, 9);");
		// Rows 40 and 41 on page 10 cover the topics linked to a judge.
		sql.add(insert + "(40,'Vincular temas a um juiz','Vincular temas abordados','Os temas vinculados ao juiz serão vinculados à audiência em que o magistrado for responsável.', 0,10);");
		sql.add(insert + "(41,'Vincular temas a um juiz','remover tema vinculado','Os temas vinculados ao juiz serão vinculados à audiência em que o magistrado for responsável.', 0,10);");
		sql.add(insert + "(42,'Configurações Gerais','acessar configurações','O Audiência Digital irá selecionar os dispositivos de áudio e vídeo que são utilizados por padrão para o sistema operacional,...', 0, 11);");
		sql.add(insert + "(43,'Configurações Gerais','local de atuação','O Audiência Digital irá selecionar os dispositivos de áudio e vídeo que são utilizados por padrão para o sistema operacional,...', 0, 11);");
		// Rows 44 to 46 on page 12 use the same summary text as the recording chapter rows 47 to
		// 51, apart from the trailing dots.
		sql.add(insert + "(44,'Configurações de Áudio e Vídeo','dispositivos de vídeo','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada...', 0, 12);");
		sql.add(insert + "(45,'Configurações de Áudio e Vídeo','dispositivos de áudio','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada...', 0, 12);");
		sql.add(insert + "(46,'Configurações de Áudio e Vídeo','dispositivos','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada..', 0, 12);");
		sql.add(insert + "(47,'Realizar Gravação','Audiência agenda','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada', 0, 13);");
		sql.add(insert + "(48,'Realizar Gravação','Após o cadastro de uma audiência','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada', 0, 13);");
		sql.add(insert + "(49,'Realizar Gravação','Iniciar gravação','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada', 0, 13);");
		sql.add(insert + "(50,'Realizar Gravação','Pausar gravação','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada', 0, 13);");
		sql.add(insert + "(51,'Realizar Gravação','Finalizar gravação','Para iniciar uma gravação é necessário que a audiência já esteja cadastrada', 0, 13);");
		sql.add(insert + "(52,'Realizar Marcação','realizar marcação','As marcações são realizadas durante a gravação de uma audiência e tem por objetivo salvar o momento...', 0, 14);");
		sql.add(insert + "(53,'Realizar Marcação','Adicionar participante','As marcações são realizadas durante a gravação de uma audiência e tem por objetivo salvar o momento...', 0, 14);");
		sql.add(insert + "(54,'Realizar Marcação','Adicionar tema','As marcações são realizadas durante a gravação de uma audiência e tem por objetivo salvar o momento...', 0, 14);");	
		// Rows 55 to 59 on page 15 cover the recording viewer, including signing, syncing and
		// exporting.
		sql.add(insert + "(55,'Visualizar Gravação','visualizar gravação','O Audiência Digital possui uma tela para a visualização das gravações realizadas.', 0, 15);");
		sql.add(insert + "(56,'Visualizar Gravação','Editar audiência','O Audiência Digital possui uma tela para a visualização das gravações realizadas.', 0, 15);");
		sql.add(insert + "(57,'Visualizar Gravação','Assinar gravação','O Audiência Digital possui uma tela para a visualização das gravações realizadas.', 0, 15);");
		sql.add(insert + "(58,'Visualizar Gravação','Sincronizar audiência','O Audiência Digital possui uma tela para a visualização das gravações realizadas.', 0, 15);");
		sql.add(insert + "(59,'Visualizar Gravação','Exportar gravação','O Audiência Digital possui uma tela para a visualização das gravações realizadas.', 0, 15);");
		// Row 60 is the last. A new topic would take SEQ_AJUDA 61 and the page of its chapter.
		sql.add(insert + "(60,'Sincronizar','Sincronizar','Para sincronizar uma audiência,...', 0, 16);");

		// Each of the 60 strings already ends with a semicolon, so a runner that joins them into
		// one script needs no extra separator.
		return sql;
	}
	
}
