/*
 * Japanese message table for the class loader's errors, diagnostics and trace help, served through
 * the standard ListResourceBundle lookup. ResourceBundle.getBundle picks this class for a Japanese
 * locale by its _ja name suffix, calls getContents once to build its lookup map, and then answers
 * getString for each dotted key from that map. A key missing here falls through to the parent
 * bundle in the locale chain, so this table only has to hold the keys it translates. The strings
 * are patterns whose numbered {n} slots the caller fills with loader names, code sources, versions
 * and the like. Tabs and newlines inside them set the layout of multi-line reports, so translators
 * must keep both.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 *             This resource bundle contains the Japanese
 *             translations of the user strings.
 */
public class ClassLoadText_ja extends ListResourceBundle
{
  /**
   * Returns the same static array on every call, not a copy. ListResourceBundle reads it into a
   * hash map when the bundle is first queried, so later changes to the array do not reach a bundle
   * that is already loaded. Each row must be a two-element array with a non-null String key first
   * and its value second. If a key appears twice, the later row replaces the earlier one in that
   * map.
   */
  public Object[][] getContents()
  {
    return text;
  }

  /**
   * Rows pair a dotted key with its Japanese pattern, and their order does not matter for lookup.
   * If a pattern is run through java.text.MessageFormat, each doubled single quote, as in
   * ''system'' or '':'', prints as one literal quote, because a lone quote starts quoted text in
   * that syntax. Each {n} index must match the argument position the caller passes;
   * "invalid.class", for example, expects nine arguments, {0} through {8}. Several values are
   * fragments rather than whole messages: "extension.not.reachable.secure" is just a full stop,
   * while the non.secure variant adds a heading and newline.
   * "extension.not.reachable.existing.import" and "extension.not.reachable.import" carry identical
   * text under different keys. In the trace usage text, {0} to {4} stand for property names, so
   * the examples show whatever names the caller supplies.
   */
  private static final Object[][] text =
  {
    // Error messages
    {"no.loaded.classes",
      "ロード済クラスにアクセスできません。"
    },
    {"no.loaded.packages",
      "ロード済パッケージにアクセスできません。"
    },
    {"sealed.previously",
      "パッケージ{0}は{1}でシールされたため、そのパッケージのクラスは{2}からロードできない場合があります。"
    },
    {"not.sealed",
      "パッケージ{0}は元のコード・ソース(おそらく{1})でシールされませんでしたが、{2}によってシール済とマーク付けされています。"
    },
    {"code.source.filter",
      "ローダー名がコードソース・フィルタとして使用できない可能性があります -- \"{0}\"は無視されます。"
    },
    {"version.too.long",
      "バージョン番号\"{0}\"は無効です: 桁の多すぎるコンポーネントが含まれています。"
    },
    {"version.non.digit",
      "バージョン番号\"{0}\"は無効です: 数字が必須の場所に数字以外の文字が含まれています。"
    },
    {"version.both",
      "バージョン番号\"{0}\"は無効です: マイルストン・バージョンとパッチ・バージョンの両方にはできません。"
    },
    {"loader.commit.order",
      "メイン・ローダーを最初にコミットする必要があります。\"{0}\"が取得されました。"
    },
    {"loader.replace",
      "''system''クラス・ローダーを置換えできません。これが問題である場合は、システム・プロパティ\"java.system.class.loader={0}\"を使用して再起動してください。"
    },
    {"loader.name.invalid",
      "ClassLoader \"{0}\"({1}から): ローダーの名前で文字'':''は予約されています。"
    },
    {"loader.already.exists",
      "ClassLoader \"{0}\"({1}から): この名前とバージョンのローダーは{2}にすでに存在しています。"
    },
    {"loader.closed",
      "ClassLoader \"{0}\"({1}から): このローダーはクローズされました。使用中であってはなりません。"
    },
    {"loader.wrong.scope",
      "ClassLoader \"{0}\"({1}から): この名前のローダーは、別のスコープ(元: {2}、新規: {3})にすでに存在しています。"
    },
    {"loader.invalid.origin",
      "ClassLoader \"{0}\"({1}から): 構成スコープが元のスコープ\"{2}\"と一致しません。"
    },
    {"loader.invalid.config",
      "ClassLoader \"{0}\"({1}から): \"{2}\"を受け入れるように構成されていません。"
    },
    {"loader.import.self",
      "ClassLoader \"{0}\"({1}から): ローダーは自身をインポートすることはできません。"
    },
    {"loader.import.self.via.parent",
      "ClassLoader \"{0}\"({1}から): ローダーは、インポートされたローダー(\"{2}\")の親として、自身を間接的にインポートすることはできません。"
    },
    {"loader.import.self.via.import",
      "ClassLoader \"{0}\"({1}から): ローダーは、インポートされたローダー(\"{2}\")のインポートとして、自身を間接的にインポートすることはできません。"
    },
    {"loader.import.non.shared",
      "ClassLoader \"{0}\"({1}から): 非共有ローダー\"{2}\"のインポートが試行されました。インポートできるのは共有ローダーのみです。"
    },
    {"loader.import.parent.not.committed",
      "ClassLoader \"{0}\"({1}から): インポートの継承に使用できるのは、コミットされたローダーのみです。\"{2}\"が渡されました。"
    },
    {"loader.committed",
      "ClassLoader \"{0}\"({1}から): クラスまたはリソース参照の後、{2}を試行します。"
    },
    {"non.standard.search-policy",
      "ClassLoader \"{0}\"({1}から): 標準以外の検索ポリシーで、コミットされたローダーへのコードソースの追加を試行します。"
    },
    {"invalid-code-source",
      "ClassLoader \"{0}\"({1}から): コミットされたローダーへの複製コードソースの追加を試行します。"
    },
    {"invalid-native-code-source",
      "ClassLoader \"{0}\"({1}から): コミットされたローダーへのネイティブな複製コードソースの追加を試行します。"
    },
    {"loader.parent.null",
      "ClassLoader \"{0}\"({1}から): このローダーは、NULLの親を持つことはできません。"
    },
    {"loader.parent.lower.scope",
      "ClassLoader \"{0}\"({1}から): ローダーは、低レベルのスコープからの親を持つことはできません。\"{2}\"が渡されました。"
    },
    {"loader.parent.shared",
      "ClassLoader \"{0}\"({1}から): 非共有ローダーは、共有ローダーを親に持つことはできません。\"{2}\"が渡されました。"
    },
    {"loader.parent.non.shared",
      "ClassLoader \"{0}\"({1}から): 共有ローダーは、システム・ローダー以上の非共有の親のみを持つことができます。\"{2}\"が渡されました。"
    },
    {"extension.name.missing",
      "{0}-Extension-Name属性が{1}のマニフェストにありません。"
    },
    {"external.classes",
      "{0}のコンテンツは処理されています。"
    },
    {"code.source.not.subscribed",
      "ClassLoader \"{0}\"は、{1}にサブスクライブされていません。"
    },
    {"invalid.class",
      "{0}\n\n\t  無効なクラス: {1}\n\t         ローダー: {2}\n\t    コードソース: {3}\n\t  構成: {4}\n\n\t依存クラス: {5}\n\t         ローダー: {6}\n\t    コードソース: {7}\n\t  構成: {8}\n"
    },
    {"found.newer.class.version",
      "\tこのクラスはJREの新バージョン用にコンパイルされました。バージョン{0}が必要でしたが、{1}が見つかりました。"
    },
    {"found.older.class.version",
      "\tこのクラスはJREの旧バージョン用にコンパイルされました。バージョン{0}が必要でしたが、{1}が見つかりました。"
    },
    {"original.class.same.loader",
      "\t元のクラスのインスタンスも{0}で定義されています。"
    },
    {"original.class.imported",
      "\t元のクラスのインスタンスは共有ライブラリ{0}で定義されており、{1}はそのローダーをインポートしません。これは検索順序の問題である可能性があります。"
    },
    {"original.class.not.imported",
      "\t元のクラスのインスタンスは共有ライブラリ{0}で定義されています。{1}はそのローダーをインポートしませんが、インポートが必要です。"
    },
    {"original.class",
      "\t元のクラスのインスタンスは次により定義されています:\n\n\t         ローダー: {0}\n\t    コードソース: {1}\n\t  構成: {2}\n"
    },
    {"missing.class",
      "\n\n\t  欠落しているクラス: {0}\n\n\t依存クラス: {1}\n\t         ローダー: {2}\n\t    コードソース: {3}\n\t  構成: {4}\n"
    },
    {"missing.class.dynamic",
      "\n\n\t  欠落しているクラス: {0}\n\n\t依存クラス: {1}\n\t         ローダー: {2}\n\t    コードソース: {3}\n\t  構成: {4}\n\nこのロードは{6}メソッドを使用して{5}で開始されました。\n"
    },
    {"missing.class.not.available",
      "欠落しているクラスは、システム内のどのコードソースやローダーからも使用できません。"
    },
    {"missing.class.available",
      "欠落しているクラスは次の場所から使用できます:\n"
    },
    {"numbered.code.source",
      "\n\t{0}。コードソース: {1}\n"
    },
    {"code.source.not.used",
      "\t   このコードソースは他のローダーで使用されていません。\n"
    },
    {"code.source.boot",
      "\t   このコードソースからのクラスは、このローダーで使用できる必要があります。-Dscan.boot.transfer=trueで起動してください。\n"
    },
    {"code.source.used.by",
      "\t   このコードソースはローダー{0}にあります。{1}\n"
    },
    {"missing.class.for.name.thread.context",
      "これは現行スレッドのコンテキスト・ローダーで、依存クラスのロードにClass.forName()が使用されたことを示しています。ローダーがClass.forName()に明示的に渡されていない場合は、Thread.currentThread().getContextClassLoader()をコールした結果を渡すよう試みてください。\n"
    },
    {"missing.class.child.loader",
      "これは依存ローダー{1}の子です。\n"
    },
    {"missing.app.class.shared.loader",
      "この共有ライブラリは、\"{0}\"アプリケーションでインポートできます。\n"
    },
    {"missing.main.class.shared.loader",
      "この共有ライブラリは、ブート記述子を変更することで\"{0}\"ローダーに表示できます。\n"
    },
    {"extension.not.satisfied",
      "拡張の依存性が満たされていません:\n\n\t   依存性: {0}\n\t       ローダー: {1}\n\t  コードソース: {2}\n\t構成: {3}\n\n"
    },
    {"extension.not.found",
      "この名前の拡張が見つかりませんでした。"
    },
    {"extension.not.reachable",
      "一致する拡張が見つかりましたが、現在のローダーからアクセスできません"
    },
    {"extension.not.reachable.non.matching",
      "一致しない拡張が見つかりましたが、現在のローダーからアクセスできません"
    },
    {"extension.not.reachable.secure",
      "。"
    },
    {"extension.not.reachable.non.secure",
      "。検出場所:\n"
    },
    {"extension.not.reachable.loader.order",
      "一致する拡張が見つかりましたが、ローダーの検索順序のため、現在のローダーからアクセスできません。次によりマスクされています:\n"
    },
    {"extension.not.reachable.source.order",
      "一致する拡張が見つかりましたが、コードソースの順序のため、現在のローダー内でアクセスできません。次によりマスクされています:\n"
    },
    {"extension.not.reachable.existing.import",
      "一致する拡張が見つかりました。"
    },
    {"existing.import",
      "共有ライブラリ{0}にありますが、すでに{1}がインポートされているため、インポートされた場合は表示されません。"
    },
    {"extension.not.reachable.import",
      "一致する拡張が見つかりました。"
    },
    {"existing.code.source",
      "共有ライブラリ{0}にありますが、インポートされた場合は表示されません。次によりマスクされています:\n"
    },
    {"extension.spec-version.missing",
      "Specification-Versionが次にありません:\n"
    },
    {"extension.vendor-id.missing",
      "Implementation-Vendor-Idが次にありません:\n"
    },
    {"extension.impl-version.missing",
      "Implementation-Versionが次にありません:\n"
    },
    {"extension.extension.invalid.spec-version",
      "次にあるSpecification-Versionは無効です:\n"
    },
    {"extension.specification.upgrade",
      "仕様のアップグレードが必要です:\n"
    },
    {"extension.extension.invalid.impl-version",
      "次にあるImplementation-Versionは無効です:\n"
    },
    {"extension.implementation.upgrade",
      "次からの実装のアップグレードが必要です:\n"
    },
    {"extension.vendor.switch",
      "ベンダーの切替えが必要です:\n"
    },
    {"extension.description",
      "\n\t    拡張: {0}\n\t       ローダー: {1}\n\t  コードソース: {2}\n\t構成: {3}\n"
    },
    {"loader.code.source.description",
      "\n\t       ローダー: {0}\n\t  コードソース: {1}\n\t構成: {2}\n"
    },
    {"masked.extension",
      "\n互換性のある拡張:\n"
    },
    {"code.source.description",
      "\n\t  コードソース: {0}\n\t構成: {1}\n"
    },
    {"extension.url",
      "\n必要な拡張は{0}にあります。"
    },
    {"unsupported.option",
      "{0}のサポートされていないオプション: \"{1}\""
    },
    {"trace.usage.0",
      "\n\"{0}\"プロパティ値は次の構文をサポートしています:\n\n    <option>[+<option>...]\n\nここで<option>は、トレースするイベント、このメッセージを表示するための''?''または''help''、\nまたは各々のトレース済イベントを注釈付けするための''time''、''thread''、''stack''、\n''xstack''を指定します。イベントは次の構文を使用して指定されます:\n\n    <event>[[:<string-filter>[,<string-filter>]] | [~<pattern-filter>]]\n\nここで<event>は次のいずれかになります:\n\n    すべてのイベントに対する''all''(''none''で無効化されます)。\n\n    すべてのクラス検索イベントに対する''class''。特定のイベント用:\n\n       class-defined\n       class-found\n       class-not-found\n\n    すべてのリソース検索イベントに対する''resource''。特定のイベント用:\n\n       resource-found\n       resource-not-found\n\n    すべてのコードソース・イベントに対する''code-source''。特定のイベント用:\n\n       code-source-create\n       code-source-manifest\n       code-source-state\n       code-source-dependency\n       code-source-dependency-satisfied\n       code-source-dependency-not-satisfied\n       code-source-destroy\n\n    すべてのローダー・イベントに対する''loader''。特定のイベント用:\n\n       loader-create\n       loader-commit\n       loader-close\n       loader-destroy\n       loader-finalize\n\n次のフィルタ・タイプがサポートされています:\n\n    1. 完全一致。名前やパスは、指定の文字列に完全に一致する場合\n       のみトレースされます。例:\n\n           -D{0}=class:com.acme.Dynamite\n\n       \"com.acme.Dynamite\"クラスのロードがトレースされます。\n\n    2. 接頭部一致。完全一致と似ていますが、末尾の''*''を使用して文字列を\n       接頭部として処理できます:\n\n           -D{0}=class-not-found:com.acme.*\n\n       検索不可エラーとなる\"com.acme\"パッケージ内のクラスの\n       検索イベントがトレースされます。\n\n    3. 接尾部一致。完全一致と似ていますが、先頭の''*''を使用して文字列を\n       接尾部として処理できます:\n\n           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n       \"foo.jar\"または\"bar.jar\"で終了するパスのcode-source-create\n       イベントがトレースされます。\n\n    4. ローダーの一致。フィルタ文字列が\"loader.\"で始まる場合、\n       残りの文字列はローダー名として処理されます:\n\n           -D{0}.trace=class:loader.api\n\n       \"api\"ローダーによって実行されるクラスのロードがトレースされます。\n       このオプションはcode-sourceフィルタとして機能しないので注意してください。\n\n''~''区切り文字を'':''のかわりに使用すると、フィルタが正規表現として\n解釈されます。"
    },
    {"trace.usage.1",
      "\nトレース出力は、Level.INFOのクラス・ロード・ロガーに記述されます。クラス・ロード\n出力を追加するには、\"{1}\"プロパティを使用してログ・レベルをデフォルトより\n低く調整します。次の値がサポートされています:\n\n    ''off''         すべてのメッセージを抑止します。\n    ''severe''      Level.SEVEREのメッセージのみを表示します。\n    ''warning''     Level.WARNING以上のメッセージのみを表示します。\n    ''info''        Level.INFO以上のメッセージのみを表示します。\n    ''config''      Level.CONFIG以上のメッセージのみを表示します(デフォルト)。\n    ''fine''        Level.FINE以上のメッセージのみを表示します\n    ''finer''       Level.FINER以上のメッセージのみを表示します。\n    ''finest''      Level.FINEST以上のメッセージのみを表示します。\n    ''all''         すべてのメッセージを表示します。\n\nログ出力は通常System.outに書き込まれますが、\"{2}\"プロパティを使用してパスを指定すると、\n別のファイルへリダイレクトできます。\n\n\"{4}\"プロパティは、システムの起動完了時に実行される oracle.classloader.query.Query\nサブクラスの指定に使用できます。問合せ結果はトレース・ロガーに書き込まれます。\nクラス名に(arg0,arg1,...)を追加すると、問合せに引数を渡すことができます。\nたとえば、\"-digest\"引数を次のように使用して、DuplicateCodeSources問合せ\nを呼び出します:\n\n    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n挿入句を使用する場合は、値を引用符で囲む必要があることに注意してください。\n\n便宜上、上のパッケージでクラスのパッケージ名は省略可能です。\n''+''文字で区切って、複数の問合せを指定できます:\n\n    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n\"{3}\"を\"{4}\"のかわりに使用して、システムmain()に制御が移る前に\n問合せを実行することもできます。\n\nビルトインの問合せをすべて表示するには、プロパティの値に\"?\"または\"list\"を使用します。\n"
    },
    {"same.filename",
      "コードソース{0}({1}から)は{2}とファイル名が同じですが、同一ではありません。同じクラスの別バージョンが含まれている可能性があります。"
    },
    {"substituting",
      "{1}を{0}に置換中。{2}から。"
    },
    {"same.name.dif.size",
      "コードソース{0}({1}から)は{2}とファイル名が同じですが、サイズが異なります。"
    },
    {"alias.reachable",
      "コードソース{0}({1}から)は、すでにアクセス可能であるはずの{2}のエイリアスとしてリストされています。"
    },
    {"substitution.error",
      "{2}に対する{1}での置換をチェック中に{0}を捕捉しました。"
    }
  };
}
