/*
 * Supplies the Japanese text for the deploy tasks' messages as a fixed table of key and text pairs
 * served through ListResourceBundle. ResourceBundle.getBundle picks this class for a Japanese
 * locale by its _ja suffix on the bundle's base name. Lookups then read the table through
 * getContents, and a key not found here is looked up in the parent bundle of the chain.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

// Extends ListResourceBundle
public class JSR88MetadataBundle_ja extends ListResourceBundle
{
  /**
   * Returns an array of key, value pairs
   */
  public Object [][] getContents()
  {
    // Hands back the static array itself, not a copy. ListResourceBundle reads it on the first
    // lookup to build its key map, so changes made to the array after that are not seen by the
    // bundle instance.
    return contents;
  }

  /**
   * Each row is a key and its text, and a key must be spelled exactly as in the sibling bundles to
   * override them. The {n} markers are argument positions, not order of appearance: in
   * update_ejb_module the text names {2} first, so for arguments (m, a, f) it reads file f, then
   * application a, then module m. The error entry ends in a space so text joined after it stays
   * separate.
   */
  static final Object[][] contents = {
  {"missing_attribute", "エラー: {0}属性が指定されていません。"},
  {"Unable_to_get_a_deployment_manager", "デプロイメント・マネージャを取得できません。"},
  {"single_bind_starting", "アプリケーション{2}内のWebモジュール{1}を{3}として使用して、{0}のWebアプリケーションのバインディングを開始しています。"},
  {"bind_starting", "アプリケーション{1}内の{0}へのWebアプリケーションのバインディングを開始します。"},
  {"bind_completed", "Webアプリケーションのバインディングが正常に完了しました。"},
  {"bind_failed", "Webアプリケーションのバインディングに失敗しました。"},
  {"deployment_starting", "アプリケーション{0}をデプロイしています。"},
  {"deployment_complete", "{0}のアプリケーション・デプロイヤが完了しました。"},
  {"deployment_failed", "{0}のデプロイが失敗しました。"},
  {"perform_redeployment", "{0}の再デプロイを実行しています。"},
  {"error", "エラー: "},
  {"install_shared_library","共有ライブラリ{0}をインストールしています。"},
  {"install_shared_library_completes","共有ライブラリのインストールが完了しました。"},
  {"install_shared_library_failed","エラー: 共有ライブラリのインストールに失敗しました。"},
  {"missing_codeSource","エラー: タスク内にcodeSource属性がありません。"},
  {"application_starting", "アプリケーション{0}を起動中です。"},
  {"application_started", "アプリケーション{0}が起動しました。"},
  {"application_not_started", "アプリケーション{0}を起動できませんでした。"},
  {"application_stopping", "アプリケーション{0}を停止中です。"},
  {"application_stopped", "アプリケーション{0}が停止しました。"},
  {"application_not_stopped", "アプリケーション{0}を停止できませんでした。"},
  {"undeploy_connector", "コネクタ{0}をアンデプロイします。"},
  {"undeploy_connector_completes", "コネクタ{0}のアンデプロイが完了しました。"},
  {"undeploy_application", "アプリケーション{0}をアンデプロイします。"},
  {"undeploy_application_completes", "アプリケーション{0}のアンデプロイが完了しました。"},
  {"undeploy_failed","{0}のアンデプロイに失敗しました。"},
  {"update_ejb_module", "ファイル{2}を使用して、アプリケーション{1}のEJBモジュール{0}を更新しています。"},
  {"missing_ejb_module_name", "エラー: タスク内にEJBモジュール名がありません。"},
  {"missing_deployment_name", "エラー: タスク内にdeploymentNameがありません。"},
  {"missing_file_name", "エラー: タスク内にファイル名がありません。"},
  {"unable_find_file_name", "エラー: アーカイブ{0}が見つかりません。"},
  {"cannot_be_directory", "エラー: {0}は、アーカイブではなくディレクトリです。"},
  {"should_be_a_jar", "エラー: {0}は.jarファイルではありません。"},
  {"update_ejb_module_completes", "EJBモジュール{0}の更新が完了しました。"},
  {"update_ejb_module_failed", "{0}のEJBモジュールの更新に失敗しました。"},

  {"OC4J_TASKS_DISPLAY_NAME","OC4J Antタスク"},
  {"OC4J_JSR88_TASKS","OC4Jデプロイ・タスク"},
  {"OC4J_WEBSERVICES_TASKS","OC4J Webサービス・タスク"},

  {"redeploy_application", "アプリケーション{0}の再デプロイ中です。"},
  {"redeploy_application_completes", "アプリケーション{0}の再デプロイが完了しました。"},
  {"redeploy_failed","アプリケーション{0}の再デプロイに失敗しました。"}
  };
}
