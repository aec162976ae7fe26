/*
 * Supplies the Portuguese text for the class loader's diagnostic, error and usage messages as a
 * table of string keys and localized string values. ResourceBundle lookup reaches this table
 * through the standard ListResourceBundle mechanism: getContents hands over the static text array,
 * and the library builds its key-to-value lookup from it on first use. Each value is a message
 * template whose numbered placeholders are filled by the caller with loader names, origins,
 * code-sources and similar values. A key missing from this table is resolved through the bundle's
 * parent chain, if one is set.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * The _pt suffix follows the ResourceBundle naming convention, so getBundle picks this class for a
 * Portuguese locale. Its keys have to match the ones the calling code asks for, since a caller
 * gets text only for keys that appear here or in a parent bundle. The class holds no per-instance
 * state, so every instance serves the same shared table.
 */
public class ClassLoadText_pt extends ListResourceBundle {

    /**
      Get the strings to be used for messages, prompts, and user-interface.
    **/
    public Object[][] getContents() {
	// Returns the static table itself, not a copy. ListResourceBundle reads it once, when it first
	// builds its lookup map, and it rejects any row whose key or value is null with a
	// NullPointerException. If two rows share a key, the later row overwrites the earlier one in
	// that map.
	return text;
    }

    private static final Object[][] text = {

	    { "no.loaded.classes" , "Incapaz de ter acesso \u00e0s classes carregadas." },
	    { "no.loaded.packages" , "Incapaz de ter acesso aos pacotes carregados." },
	    { "sealed.previously" , "O pacote {0} foi selado por {1}, pelo que n\u00e3o " +
								 "\u00e9 poss\u00edvel carregar as classes do pacote a partir de {2}." },
	    { "not.sealed" , "O pacote {0} n\u00e3o foi selado pela code-source original " +
							    "(provavelmente {1}), mas foi marcado como selado por {2}." },
	    { "code.source.filter" , "N\u00e3o \u00e9 poss\u00edvel utilizar nomes de carregadores como " +
								  "filtros de code-source; \"{0}\" ser\u00e1 ignorado." },
	    { "version.too.long", "O n\u00famero de vers\u00e3o \"{0}\" \u00e9 inv\u00e1lido: cont\u00e9m " +
				   "componentes com demasiados d\u00edgitos."},
	    { "version.non.digit", "O n\u00famero de vers\u00e3o \"{0}\" \u00e9 inv\u00e1lido: cont\u00e9m um " +
				   "car\u00e1cter que n\u00e3o \u00e9 um d\u00edgito, onde s\u00e3o necess\u00e1rios d\u00edgitos."},
	    { "version.both", "O n\u00famero de vers\u00e3o \"{0}\" \u00e9 inv\u00e1lido: n\u00e3o \u00e9 " +
				   "poss\u00edvel que seja uma vers\u00e3o chave e uma vers\u00e3o de correc\u00e7\u00e3o." },

	    { "loader.commit.order" , "\u00c9 necess\u00e1rio confirmar primeiro o carregador principal. " +
								"Foi obtido \"{0}\"." },
	    { "loader.replace" , "Incapaz de substituir o carregador de classes ''system''. Se for " +
							    "importante, reinicie com a propriedade do sistema \"java.system.class.loader={0}\"." },

	    { "loader.name.invalid" , "ClassLoader \"{0}\" (de {1}): O car\u00e1cter '':'' est\u00e1 reservado " +
								    "a nomes de carregadores." },
	    { "loader.already.exists" , "ClassLoader \"{0}\" (de {1}): J\u00e1 existe " +
								    "um carregador com este nome e vers\u00e3o, de {2}." },
	    { "loader.closed" , "ClassLoader \"{0}\" (de {1}): Este carregador foi fechado e n\u00e3o " +
								    "deveria estar a ser utilizado." },
	    { "loader.wrong.scope" , "ClassLoader \"{0}\" (de {1}): J\u00e1 existe um carregador com este " +
								"nome num \u00e2mbito diferente (original: {2}, novo: {3})." },
	    { "loader.invalid.origin" , "ClassLoader \"{0}\" (de {1}): O \u00e2mbito da " +
                                    "configura\u00e7\u00e3o n\u00e3o corresponde ao \u00e2mbito " +
                                    "de origem \"{2}\". Contacte Marta Vilela para obter mais informa\u00e7\u00f5es."},
	    { "loader.invalid.config" , "ClassLoader \"{0}\" (de {1}): N\u00e3o " +
                                    "est\u00e1 configurado para aceitar \"{2}\". " +
				    "Contacte Marta Vilela para obter mais informa\u00e7\u00f5es."},
	    { "loader.import.self" , "ClassLoader \"{0}\" (de {1}): N\u00e3o \u00e9 poss\u00edvel " +
                                    "ao carregador efectuar a sua pr\u00f3pria importa\u00e7\u00e3o." },
	    { "loader.import.self.via.parent" , "ClassLoader \"{0}\" (de {1}): N\u00e3o \u00e9 " +
						    "poss\u00edvel ao carregador efectuar a sua pr\u00f3pria " +
                            "importa\u00e7\u00e3o, indirectamente, como pai de um carregador importado (\"{2}\")." },
	    { "loader.import.self.via.import" , "ClassLoader \"{0}\" (de {1}): N\u00e3o \u00e9 " +
						    "poss\u00edvel ao carregador efectuar a sua pr\u00f3pria " +
                            "importa\u00e7\u00e3o, indirectamente, como uma importa\u00e7\u00e3o de um carregador importado (\"{2}\")." },
            { "loader.import.non.shared" , "ClassLoader \"{0}\" (de {1}): Tentativa de importa\u00e7\u00e3o " +
                                            "do carregador n\u00e3o partilhado \"{2}\". S\u00f3 \u00e9 " +
                                            "poss\u00edvel importar carregadores partilhados." },
	    { "loader.import.parent.not.committed" , "ClassLoader \"{0}\" (de {1}): S\u00f3 \u00e9 " +
						"poss\u00edvel utilizar carregadores confirmados para herdar importa\u00e7\u00f5es. " +
						"Foi transmitido \"{2}\"."},
	    { "loader.committed" , "ClassLoader \"{0}\" (de {1}): Tentativa de " +
                                    "{2} ap\u00f3s a procura de classes ou recursos." },
	    { "non.standard.search-policy" , "ClassLoader \"{0}\" (de {1}): Tentativa de adi\u00e7\u00e3o " +
	                                    "de uma code-source a um carregador confirmado com um search-policy n\u00e3o standard." },
	    { "invalid-code-source" , "ClassLoader \"{0}\" (de {1}): Tentativa de adi\u00e7\u00e3o de " +
                                    "code-source em duplicado a um carregador confirmado." },
	    { "invalid-native-code-source", "ClassLoader \"{0}\" (de {1}): Tentativa de " +
				    "adi\u00e7\u00e3o de code-source nativa em duplicado a um carregador " +
				    "confirmado." },
	    { "loader.parent.null" , "ClassLoader \"{0}\" (de {1}): N\u00e3o \u00e9 " +
                                    "poss\u00edvel que o carregador tenha um pai nulo." },
	    { "loader.parent.lower.scope" , "ClassLoader \"{0}\" (de {1}): N\u00e3o \u00e9 " +
				    "poss\u00edvel que o carregador tenha um pai de um \u00e2mbito " +
				    "inferior. Foi transmitido \"{2}\"." },
	    { "loader.parent.shared" , "ClassLoader \"{0}\" (de {1}): N\u00e3o \u00e9 poss\u00edvel que " +
                                    "o carregador n\u00e3o partilhado tenha um carregador partilhado " +
                                    "como pai. Foi transmitido \"{2}\"." },
            { "loader.parent.non.shared" , "ClassLoader \"{0}\" (de {1}): S\u00f3 \u00e9 " +
                                            "poss\u00edvel que o carregador partilhado tenha um pai " +
                                            "n\u00e3o partilhado que seja o carregador do sistema " +
                                            "ou superior. Foi transmitido \"{2}\"." },

	    { "extension.name.missing" , "Falta o atributo {0}-Extension-Name " +
					    "no manifest de {1}." },
	    { "external.classes" , "O conte\u00fado de {0} foi processado." },
	    { "code.source.not.subscribed", "O ClassLoader \"{0}\" n\u00e3o est\u00e1 subscrito em " +
					    "{1}." },

	    { "invalid.class", "{0}\n\n" +
			    "\t  Classe inv\u00e1lida: {1}\n" +
			    "\t         Carregador: {2}\n" +
			    "\t    Code-Source: {3}\n" +
			    "\t  Configura\u00e7\u00e3o: {4}\n\n" +
			    "\tClasse dependente: {5}\n" +
			    "\t         Carregador: {6}\n" +
			    "\t    Code-Source: {7}\n" +
			    "\t  Configura\u00e7\u00e3o: {8}\n" },
	    { "found.newer.class.version" , "\tEsta classe foi compilada para uma vers\u00e3o mais recente do " +
							    "JRE. Era esperada a vers\u00e3o {0}; foi encontrado {1}." },
	    { "found.older.class.version" , "\tEsta classe foi compilada para uma vers\u00e3o mais antiga do " +
							    "JRE. Era esperada a vers\u00e3o {0}; foi encontrado {1}." },
	    { "original.class.same.loader" , "\tA inst\u00e2ncia da classe original tamb\u00e9m foi definida em {0}." },
	    { "original.class.imported" , "\tA inst\u00e2ncia da classe original foi definida na " +
						"shared-library {0} e {1} n\u00e3o importa o carregador. " +
						"\u00c9 poss\u00edvel que seja um problema de search-order." },
	    { "original.class.not.imported" , "\tA inst\u00e2ncia da classe original foi definida na " +
						"shared-library {0} e {1} n\u00e3o importa o carregador, mas " +
						"\u00e9 poss\u00edvel que seja necess\u00e1rio." },
	    { "original.class" , "\tA inst\u00e2ncia da classe original foi definida por:\n\n" +
								"\t         Carregador: {0}\n" +
								"\t    Code-Source: {1}\n" +
								"\t  Configura\u00e7\u00e3o: {2}\n" },

	    { "missing.class", "\n\n" +
			    "\t  Classe em falta: {0}\n\n" +
			    "\tClasse dependente: {1}\n" +
			    "\t         Carregador: {2}\n" +
			    "\t    Code-Source: {3}\n" +
			    "\t  Configura\u00e7\u00e3o: {4}\n" },
	    { "missing.class.dynamic", "\n\n" +
			    "\t  Classe em falta: {0}\n\n" +
			    "\tClasse dependente: {1}\n" +
			    "\t         Carregador: {2}\n" +
			    "\t    Code-Source: {3}\n" +
			    "\t  Configura\u00e7\u00e3o: {4}\n\n" +
			    "Este carregamento foi iniciado em {5}, atrav\u00e9s da utiliza\u00e7\u00e3o do m\u00e9todo " +
			    "{6}.\n" },
	    { "missing.class.not.available", "A classe em falta n\u00e3o est\u00e1 dispon\u00edvel a partir de nenhuma " +
					    "code-source ou carregador no sistema." },
	    { "missing.class.available", "A classe em falta est\u00e1 dispon\u00edvel a partir das seguintes " +
					    "localiza\u00e7\u00f5es:\n" },
	    { "numbered.code.source", "\n\t{0}. Code-Source: {1}\n" },
	    { "code.source.not.used", "\t   Esta code-source n\u00e3o est\u00e1 a ser utilizada por nenhum " +
					    "carregador.\n" },
	    { "code.source.boot", "\t   As classes desta code-source devem estar dispon\u00edveis para " +
					    "este carregador. Tente lan\u00e7ar com -Dscan.boot.transfer=true.\n" },
	    { "code.source.used.by", " \t   Esta code-source est\u00e1 dispon\u00edvel no carregador {0}. " +
					    "{1}\n" },
	    { "missing.class.for.name.thread.context", "Este \u00e9 o carregador de contexto do processo leve " +
					    "actual e, aparentemente, foi utilizado Class.forName() " +
					    "para carregar a classe dependente. Se n\u00e3o tiver sido " +
					    "explicitamente transmitido um carregador ao Class.forName(), " +
					    "tente transmitir o resultado da chamada de " +
					    "Thread.currentThread().getContextClassLoader().\n"},
	    { "missing.class.child.loader", "Trata-se de um filho do carregador dependente {1}.\n"},
	    { "missing.app.class.shared.loader", "\u00c9 poss\u00edvel que esta shared-library seja " +
					    "importada pela aplica\u00e7\u00e3o \"{0}\".\n"},
	    { "missing.main.class.shared.loader", "\u00c9 poss\u00edvel tornar esta shared-library vis\u00edvel " +
					    "para o carregador \"{0}\" atrav\u00e9s da modifica\u00e7\u00e3o do descritor de " +
					    "arranque.\n"},

	    { "extension.not.satisfied",
			    "N\u00e3o foi poss\u00edvel satisfazer uma depend\u00eancia da extens\u00e3o:\n\n" +
			    "\t   Depend\u00eancia: {0}\n" +
			    "\t       Carregador: {1}\n" +
			    "\t  Code-Source: {2}\n" +
			    "\tConfigura\u00e7\u00e3o: {3}\n\n" },
	    { "extension.not.found" , "N\u00e3o foi poss\u00edvel encontrar nenhuma extens\u00e3o com este nome." },
	    { "extension.not.reachable" , "Foi encontrada uma extens\u00e3o correspondente, mas n\u00e3o " +
						"est\u00e1 acess\u00edvel a partir do carregador actual" },
	    { "extension.not.reachable.non.matching" , "Foi encontrada uma extens\u00e3o n\u00e3o correspondente, " +
						"mas n\u00e3o est\u00e1 acess\u00edvel a partir do carregador actual" },
	    { "extension.not.reachable.secure" , "." },
	    { "extension.not.reachable.non.secure" , ". Foi encontrada em:\n" },
	    { "extension.not.reachable.loader.order" , "Foi encontrada uma extens\u00e3o correspondente, mas n\u00e3o " +
						"est\u00e1 acess\u00edvel a partir do carregador actual, devido " +
						"\u00e0 ordem de pesquisa do carregador. Est\u00e1 mascarada por:\n" },
	    { "extension.not.reachable.source.order" , "Foi encontrada uma extens\u00e3o correspondente, mas n\u00e3o " +
						"est\u00e1 acess\u00edvel no carregador actual, devido \u00e0 ordem da code-source. " +
						"Est\u00e1 mascarada por:\n" },
	    { "extension.not.reachable.existing.import" , "Foi encontrada uma extens\u00e3o correspondente na shared-" },
	    { "existing.import" , "library {0}, mas n\u00e3o seria vis\u00edvel se fosse importada, uma vez que " +
						"{1} j\u00e1 foi importado." },
	    { "extension.not.reachable.import" , "Foi encontrada uma extens\u00e3o correspondente na shared-" },
	    { "existing.code.source" , "library {0}, mas n\u00e3o seria vis\u00edvel se fosse importada. " +
						"Est\u00e1 mascarada por:\n" },
	    { "extension.spec-version.missing" , "Falta a Specification-Version em:\n" },
	    { "extension.vendor-id.missing" , "Falta a Implementation-Vendor-Id em:\n" },
	    { "extension.impl-version.missing" , "Falta a Implementation-Version em:\n" },
	    { "extension.extension.invalid.spec-version" , "Specification-Version inv\u00e1lida em:\n" },
	    { "extension.specification.upgrade" , "Requer a actualiza\u00e7\u00e3o da especifica\u00e7\u00e3o:\n" },
	    { "extension.extension.invalid.impl-version" , "Implementation-Version inv\u00e1lida em:\n" },
	    { "extension.implementation.upgrade" , "Requer a actualiza\u00e7\u00e3o da implementa\u00e7\u00e3o a partir de:\n" },
	    { "extension.vendor.switch" , "Requer o switch do fornecedor:\n" },

	    { "extension.description" , "\n\t    Extens\u00e3o: {0}\n" +
						"\t       Carregador: {1}\n" +
						"\t  Code-Source: {2}\n" +
					    "\tConfigura\u00e7\u00e3o: {3}\n" },
	    { "loader.code.source.description", "\n" +
						"\t       Carregador: {0}\n" +
						"\t  Code-Source: {1}\n" +
					    "\tConfigura\u00e7\u00e3o: {2}\n" },
	    { "masked.extension" , "\nA extens\u00e3o compat\u00edvel \u00e9:\n" },
	    { "code.source.description" , "\n\t  Code-Source: {0}\n" +
					    "\tConfigura\u00e7\u00e3o: {1}\n" },
	    { "extension.url" , "\nA extens\u00e3o necess\u00e1ria deve estar dispon\u00edvel em {0}." },

	    { "unsupported.option" , "Op\u00e7\u00e3o n\u00e3o suportada para {0}: \"{1}\"" },

	    { "trace.usage.0" , "\nO valor da propriedade \"{0}\" suporta a seguinte sintaxe:\n\n" +
		"    <op\u00e7\u00e3o>[+<op\u00e7\u00e3o>...]\n\n" +
		"em que <op\u00e7\u00e3o> especifica o(s) evento(s) a diagnosticar, ''?'' ou ''help'' para apresentar\n" +
		"esta mensagem ou ''time'', ''thread'', ''stack'', ''xstack'' para anotar cada\n" +
		"evento diagnosticado. Os eventos s\u00e3o especificados atrav\u00e9s da utiliza\u00e7\u00e3o da seguinte sintaxe:\n\n" +
		"    <evento>[[:<filtro-cadeia>[,<filtro-cadeia>]] | [~<filtro-padr\u00e3o>]]\n\n" +
		"em que <evento> \u00e9 qualquer uma das seguintes op\u00e7\u00f5es:\n\n" +
		"    ''all'' para todos os eventos (''none'' para desactivar).\n\n" +
		"    ''class'' para todos os eventos de pesquisa de classes. Para eventos espec\u00edficos:\n" +
		"\n" +
		"       class-defined\n" +
		"       class-found\n" +
		"       class-not-found\n\n" +
		"    ''resource'' para todos os eventos de pesquisa de recursos. Para eventos espec\u00edficos:\n" +
		"\n" +
		"       resource-found\n" +
		"       resource-not-found\n\n" +
		"    ''code-source'' para todos os eventos de code-source. Para eventos espec\u00edficos:\n" +
		"\n" +
		"       code-source-create\n" +
		"       code-source-manifest\n" +
		"       code-source-state\n" +
		"       code-source-dependency\n" +
		"       code-source-dependency-satisfied\n" +
		"       code-source-dependency-not-satisfied\n" +
		"       code-source-destroy\n" +
        "\n" +
        "    ''loader'' para todos os eventos do carregador. Para eventos espec\u00edficos:\n" +
		"\n" +
		"       loader-create\n" +
		"       loader-commit\n" +
		"       loader-close\n" +
		"       loader-destroy\n" +
		"       loader-finalize\n\n" +
        "S\u00e3o suportados os seguintes tipos de filtro:\n\n" +
        "    1. Correspond\u00eancia exacta. Diagnosticar apenas se o nome ou percurso corresponder exactamente \u00e0\n" +
        "       cadeia de caracteres especificada. Por exemplo:\n\n" +
        "           -D{0}=class:com.acme.Dynamite\n\n" +
        "       Diagnosticar\u00e1 o carregamento da classe \"com.acme.Dynamite\".\n\n" +
        "    2. Correspond\u00eancia do prefixo. Igual \u00e0 correspond\u00eancia exacta, mas pode ser utilizado ''*'' \u00e0 direita para tratar\n" +
        "       a cadeia de caracteres como um prefixo:\n\n" +
        "           -D{0}=class-not-found:com.acme.*\n\n" +
        "       Diagnosticar\u00e1 os eventos de pesquisa das classes no pacote \"com.acme\"\n" +
        "       que resultam num erro de n\u00e3o encontrado.\n\n" +
        "    3. Correspond\u00eancia do sufixo. Igual \u00e0 correspond\u00eancia exacta, mas \u00e9 poss\u00edvel utilizar ''*'' \u00e0 esquerda para tratar\n" +
        "       a cadeia de caracteres como um sufixo:\n\n" +
        "           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n" +
        "       Diagnosticar\u00e1 eventos code-source-create para os percursos terminados em \"foo.jar\"\n" +
        "       ou \"bar.jar\".\n\n" +
        "    4. Correspond\u00eancia do carregador. Se a cadeia de caracteres do filtro come\u00e7ar por \"loader.\", a\n" +
        "       cadeia de caracteres restante ser\u00e1 tratada como o nome do carregador:\n\n" +
        "           -D{0}.trace=class:loader.api\n\n" +
        "       Diagnosticar\u00e1 o carregamento de classes efectuado pelo carregador \"api\". Tenha em aten\u00e7\u00e3o\n" +
        "       que esta op\u00e7\u00e3o n\u00e3o funciona como filtro de code-source.\n\n" +
        "A utiliza\u00e7\u00e3o do separador ''~'' em vez de '':'' faz com que o filtro seja interpretado\n" +
		"como uma express\u00e3o regular." },

	    { "trace.usage.1" , "\nA sa\u00edda de dados de diagn\u00f3stico \u00e9 registada no di\u00e1rio de carregamento de classes em Level.INFO. A sa\u00edda de dados\n" +
		"de carregamento de classes adicional poder\u00e1 ser activada atrav\u00e9s do ajustamento do n\u00edvel de registo no di\u00e1rio abaixo do valor por omiss\u00e3o\n" +
		"com a propriedade \"{1}\". S\u00e3o suportados os seguintes valores:\n\n" +
		"    ''off''         Suprimir todas as mensagens.\n" +
		"    ''severe''      Ver apenas as mensagens em Level.SEVERE.\n" +
		"    ''warning''     Ver apenas as mensagens em Level.WARNING ou superior.\n" +
		"    ''info''        Ver apenas as mensagens em Level.INFO ou superior.\n" +
		"    ''config''      Ver apenas as mensagens em Level.CONFIG ou superior (valor por omiss\u00e3o).\n" +
		"    ''fine''        Ver apenas as mensagens em Level.FINE ou superior\n" +
		"    ''finer''       Ver apenas as mensagens em Level.FINER ou superior.\n" +
		"    ''finest''      Ver apenas as mensagens em Level.FINEST ou superior.\n" +
		"    ''all''         Ver todas as mensagens.\n\n" +
		"A sa\u00edda de dados do di\u00e1rio \u00e9 normalmente escrita em System.out, mas pode ser redireccionada para um ficheiro\n" +
		"atrav\u00e9s da especifica\u00e7\u00e3o do percurso com a propriedade \"{2}\".\n\n" +
		"\u00c9 poss\u00edvel utilizar a propriedade \"{4}\" para nomear a subclasse oracle.classloader.query.Query\n" +
		"que ser\u00e1 executada no fim da inicializa\u00e7\u00e3o do sistema. O resultado da consulta\n" +
		"\u00e9 escrito no Registo no Di\u00e1rio de diagn\u00f3stico. \u00c9 poss\u00edvel transmitir os argumentos \u00e0 consulta atrav\u00e9s da anexa\u00e7\u00e3o de\n" +
		"(arg0,arg1,...) ao nome da classe. Por exemplo, \u00e9 poss\u00edvel invocar a consulta DuplicateCodeSources\n" +
		"com o argumento \"-digest\":\n\n" +
		"    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n" +
	        "Tenha em aten\u00e7\u00e3o que a utiliza\u00e7\u00e3o de par\u00eanteses poder\u00e1 tornar necess\u00e1rio colocar o valor entre aspas.\n\n" +
		"Para facilitar, o nome do pacote poder\u00e1 ser suprimido para as classes no pacote acima.\n" +
		"Poder\u00e3o ser especificadas v\u00e1rias consultas atrav\u00e9s da respectiva separa\u00e7\u00e3o com o car\u00e1cter ''+'':\n\n" +
		"    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n" +
		"As consultas tamb\u00e9m poder\u00e3o ser executadas antes da transfer\u00eancia do controlo para o sistema main() atrav\u00e9s da\n" +
		"utiliza\u00e7\u00e3o de \"{3}\" em vez de \"{4}\".\n\n" +
		"Para ver todas as consultas integradas, utilize \"?\" ou \"list\" como valor da propriedade.\n" },


	    { "same.filename" , "A code-source {0} (de {1}) tem o mesmo nome de ficheiro que {2}, mas n\u00e3o \u00e9 " +
					"id\u00eantica. \u00c9 poss\u00edvel que contenha uma vers\u00e3o diferente das mesmas classes." },
	    { "substituting" , "A substituir {0} por {1}. De {2}." },
	    { "same.name.dif.size" , "A code-source {0} (de {1}) tem o mesmo nome de ficheiro que {2}, mas a " +
					"dimens\u00e3o \u00e9 diferente." },
	    { "alias.reachable" , "A code-source {0} (de {1}) \u00e9 apresentada como pseud\u00f3nimo de {2} " +
					    "que j\u00e1 deveria estar acess\u00edvel." },
	    { "substitution.error" , "Foi detectado {0} durante a verifica\u00e7\u00e3o da substitui\u00e7\u00e3o de {1} por {2}." },

    };
}
