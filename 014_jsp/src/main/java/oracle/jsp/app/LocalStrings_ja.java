/*
 * Supplies Japanese message text for these bundles, chosen for Japanese locales, with parent
 * bundles covering the keys it lacks.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * Japanese version for translated messages.
 *
 */
public class LocalStrings_ja extends ListResourceBundle
{
    /**
     * Feeds ListResourceBundle's lookup table from the static array below.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Has the same fourteen keys as the Italian bundle. In "bad_encoding" the {1} placeholder
     * comes before {0}, so each argument is placed by its index, not by where it sits in the
     * sentence.
     */
    static final Object[][] contents =
    {
       {"racp_not_impl","リポジトリ・ベースのaddClassPathが実装されていません。"},
       {"bad_string","オブジェクト: {0}は無効な\"文字列\"インスタンスです。"},
       {"pcp_not_impl","プロバイダ・ベースのaddClassPathが実装されていません。"},
       {"compile_error_hdr","コンパイル・エラー:"},
       {"no_files_rep","リポジトリはファイルを提供できません。"},
       {"no_read","ファイル: {0}に対する読取りアクセス権がありません。"},
       {"bad_lang","構成されたコンパイラに対して無効なスクリプト言語です。"},
       {"no_clspath","CLASSPATHが空です。"},
       {"bad_jar","{0}が、ディレクトリまたはzip/jarファイルではないか、zip/jarファイルである場合はファイルが破損しています。"},
       {"bad_encoding","{1}エンコーディングはこのJDKでサポートされていないため、{0}を変換できません。"},
       {"bad_sqlj","JSPにはSQLJのリエントラント・バージョンが必要です。"},
       {"bad_rep","リポジトリ: {0}は存在しません。"},
       {"sqlj_error","SQLJコンパイル・エラー"},
       {"bad_file","オブジェクト: {0}は無効な\"ファイル\"インスタンスです。"}
    };
}
