/*
 * Supplies Korean text for the class loader's log, error and help messages as a fixed table of key
 * and pattern pairs. ResourceBundle lookup picks this class for a Korean locale by the _ko suffix
 * on the bundle's base name, and a key absent here falls back to the parent bundle in that chain.
 * The only path through the code is the inherited lookup: ListResourceBundle calls getContents,
 * turns the returned pairs into a map, and answers getString or getObject calls from it. Values
 * hold numbered argument slots such as {0}, so callers must supply arguments in the order each
 * pattern expects.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Being public with an implicit no-argument constructor lets ResourceBundle.getBundle create it by
 * reflection. When a pattern is formatted with java.text.MessageFormat, a doubled quote such as
 * ''system'' prints as a single quoted word, while a lone quote would open a quoted span and leave
 * any {n} inside it unfilled. Keys must match the base bundle's spelling exactly: a misspelt key
 * here raises no error, it just makes lookups for the intended key fall back to another language.
 */
public class ClassLoadText_ko extends ListResourceBundle {
    
    /**
     * Each row is a two-element array of a String key and its pattern; ListResourceBundle throws
     * NullPointerException for a null key or value when it builds its map, and if a key appears
     * twice the later row wins. Patterns may skip slots: trace.usage.1 uses {1} through {4} but
     * never {0}, so a caller needs at least five arguments to fill it, with element 0 not shown.
     * trace.usage.0 repeats {0} many times, and every occurrence gets the same value. Embedded \n
     * and \t lay out multi-line reports with aligned labels; invalid.class, for example, fills
     * nine slots, {0} through {8}.
     */
    private final static Object[][] text = {
        {"no.loaded.classes", "로드된 클래스에 액세스할 수 없습니다."},
        {"no.loaded.packages", "로드된 패키지에 액세스할 수 없습니다."},
        {"sealed.previously", "{0} 패키지는 {1}(으)로 봉인되었으므로 {2}에서 해당 패키지의 클래스를 로드할 수 없습니다."},
        {"not.sealed", "{0} 패키지는 원래 코드 소스({1})로 봉인되어야 하지만 {2}(으)로 봉인된 것으로 표시되었습니다."},
        {"code.source.filter", "로더 이름을 코드 소스 필터로 사용할 수 없습니다. \"{0}\"이(가) 무시됩니다."},
        {"version.too.long", "부적합한 버전 번호 \"{0}\": 구성 요소의 숫자가 너무 많습니다."},
        {"version.non.digit", "부적합한 버전 번호 \"{0}\": 숫자가 필요한 위치에 숫자 이외의 문자가 있습니다."},
        {"version.both", "부적합한 버전 번호 \"{0}\": 마일스톤과 패치 버전을 함께 사용할 수 없습니다."},
        {"loader.commit.order", "기본 로더가 먼저 커밋되어야 합니다. \"{0}\"을(를) 가져왔습니다."},
        {"loader.replace", "''system'' 클래스 로더를 바꿀 수 없습니다. 문제가 될 경우 시스템 속성 \"java.system.class.loader={0}\"(으)로 재시작하십시오."},
        {"loader.name.invalid", "ClassLoader \"{0}\"({1}): '':'' 문자는 로더 이름으로 예약되어 있습니다."},
        {"loader.already.exists", "ClassLoader \"{0}\"({1}): 이 이름과 버전의 로더가 {2}에 존재합니다."},
        {"loader.closed", "ClassLoader \"{0}\"({1}): 이 로더가 닫혀 있으며 사용되지 않아야 합니다."},
        {"loader.wrong.scope", "ClassLoader \"{0}\"({1}): 이 이름의 로더가 다른 범위에 존재합니다(원래 로더: {2}, 새 로더: {3})."},
        {"loader.invalid.origin", "ClassLoader \"{0}\"({1}): 구성 범위가 원래 범위 \"{2}\"와(과) 일치하지 않습니다. 자세한 내용은 Sam Rivera에게 문의하십시오."},
        {"loader.invalid.config", "ClassLoader \"{0}\"({1}): \"{2}\"을(를) 허용하도록 구성되지 않았습니다. 자세한 내용은 Sam Rivera에게 문의하십시오."},
        {"loader.import.self", "ClassLoader \"{0}\"({1}): 로더 자신을 임포트할 수 없습니다."},
        {"loader.import.self.via.parent", "ClassLoader \"{0}\"({1}): 임포트된 로더(\"{2}\")의 상위로 로더 자신을 간접적으로 임포트할 수 없습니다."},
        {"loader.import.self.via.import", "ClassLoader \"{0}\"({1}): 임포트된 로더(\"{2}\")의 임포트로 로더 자신을 간접적으로 임포트할 수 없습니다."},
        {"loader.import.non.shared", "ClassLoader \"{0}\"({1}): 공유되지 않은 로더 \"{2}\"을(를) 임포트하려고 했습니다. 공유 로더만 임포트할 수 있습니다."},
        {"loader.import.parent.not.committed", "ClassLoader \"{0}\"({1}): 커밋된 로더만 임포트를 상속하는 데 사용할 수 있습니다. \"{2}\"이(가) 전달되었습니다."},
        {"loader.committed", "ClassLoader \"{0}\"({1}): 클래스 또는 리소스 조회 후 {2}을(를) 시도했습니다."},
        {"non.standard.search-policy", "ClassLoader \"{0}\"({1}): 비표준 검색 정책으로 커밋된 로더에 코드 소스를 추가하려고 했습니다."},
        {"invalid-code-source", "ClassLoader \"{0}\"({1}): 커밋된 로더에 중복된 코드 소스를 추가하려고 했습니다."},
        {"invalid-native-code-source", "ClassLoader \"{0}\"({1}): 커밋된 로더에 중복된 원시 코드 소스를 추가하려고 했습니다."},
        {"loader.parent.null", "ClassLoader \"{0}\"({1}): 이 로더의 상위는 널일 수 없습니다."},
        {"loader.parent.lower.scope", "ClassLoader \"{0}\"({1}): 로더는 하위 범위에서 상위를 가질 수 없습니다. \"{2}\"이(가) 전달되었습니다."},
        {"loader.parent.shared", "ClassLoader \"{0}\"({1}): 공유되지 않은 로더는 공유 로더를 상위로 가질 수 없습니다. \"{2}\"이(가) 전달되었습니다."},
        {"loader.parent.non.shared", "ClassLoader \"{0}\"({1}): 공유 로더는 시스템 로더 또는 상위 로더로 공유되지 않은 상위만 가질 수 있습니다. \"{2}\"이(가) 전달되었습니다."},
        {"extension.name.missing", "{0}-Extension-Name 속성이 {1}의 Manifest에서 누락되었습니다."},
        {"external.classes", "{0}의 내용이 처리되었습니다."},
        {"code.source.not.subscribed", "ClassLoader \"{0}\"은(는) {1}에 등록되어 있지 않습니다."},
        {"invalid.class", "{0}\n\n\t  부적합한 클래스: {1}\n\t         로더: {2}\n\t    코드 소스: {3}\n\t  구성: {4}\n\n\t종속 클래스: {5}\n\t         로더: {6}\n\t    코드 소스: {7}\n\t  구성: {8}\n"},
        {"found.newer.class.version", "\t이 클래스는 최신 버전의 JRE에 컴파일되었습니다. {0} 버전이 필요하지만 {1}이(가) 발견되었습니다."},
        {"found.older.class.version", "\t이 클래스는 이전 버전의 JRE에 컴파일되었습니다. {0} 버전이 필요하지만 {1}이(가) 발견되었습니다."},
        {"original.class.same.loader", "\t원래 클래스 인스턴스가 {0}에도 정의되었습니다."},
        {"original.class.imported", "\t원래 클래스 인스턴스가 공유 라이브러리 {0}에 정의되었고, {1}이(가) 해당 로더를 임포트합니다. 검색 순서 문제일 수 있습니다."},
        {"original.class.not.imported", "\t원래 클래스 인스턴스가 공유 라이브러리 {0}에 정의되었고, {1}이(가) 해당 로더를 임포트하지 않지만 필요할 수 있습니다."},
        {"original.class", "\t원래 클래스 인스턴스 정의:\n\n\t         로더: {0}\n\t    코드 소스: {1}\n\t  구성: {2}\n"},
        {"missing.class", "\n\n\t  누락된 클래스: {0}\n\n\t종속 클래스: {1}\n\t         로더: {2}\n\t    코드 소스: {3}\n\t  구성: {4}\n"},
        {"missing.class.dynamic", "\n\n\t  누락된 클래스: {0}\n\n\t종속 클래스: {1}\n\t         로더: {2}\n\t    코드 소스: {3}\n\t  구성: {4}\n\n이 로더는 {5}에서 {6} 메소드를 사용하여 시작되었습니다.\n"},
        {"missing.class.not.available", "시스템의 코드 소스 또는 로더에서 누락된 클래스를 사용할 수 없습니다."},
        {"missing.class.available", "누락된 클래스를 사용할 수 있는 위치:\n"},
        {"numbered.code.source", "\n\t{0}. 코드 소스: {1}\n"},
        {"code.source.not.used", "\t   이 코드 소스는 로더에서 사용되고 있지 않습니다.\n"},
        {"code.source.boot", "\t   이 코드 소스의 클래스를 해당 로더에 대해 사용할 수 있어야 합니다. -Dscan.boot.transfer=true로 실행해 보십시오.\n"},
        {"code.source.used.by", " \t   이 코드 소스는 {0} 로더에서 사용할 수 있습니다. {1}\n"},
        {"missing.class.for.name.thread.context", "현재 스레드의 컨텍스트 로더이며, 종속 클래스를 로드하기 위해 Class.forName()이 사용되었습니다. 로더가 Class.forName()에 명시적으로 전달되지 않은 경우 Thread.currentThread().getContextClassLoader() 호출 결과를 전달해 보십시오.\n"},
        {"missing.class.child.loader", "종속 로더 {1}의 하위입니다.\n"},
        {"missing.app.class.shared.loader", "\"{0}\" 응용 프로그램으로 이 공유 라이브러리를 임포트할 수 있습니다.\n"},
        {"missing.main.class.shared.loader", "부트 기술자를 수정하여 \"{0}\" 로더에 이 공유 라이브러리를 표시할 수 있습니다.\n"},
        {"extension.not.satisfied", "확장 종속성을 만족할 수 없습니다.\n\n\t   종속성: {0}\n\t       로더: {1}\n\t  코드 소스: {2}\n\t구성: {3}\n\n"},
        {"extension.not.found", "이 이름의 확장을 찾을 수 없습니다."},
        {"extension.not.reachable", "일치하는 확장을 찾았지만 현재 로더에서 접근할 수 없습니다."},
        {"extension.not.reachable.non.matching", "불일치 확장을 찾았지만 현재 로더에서 접근할 수 없습니다."},
        {"extension.not.reachable.secure", "."},
        {"extension.not.reachable.non.secure", ". 찾은 위치:\n"},
        {"extension.not.reachable.loader.order", "일치하는 확장을 찾았지만 로더 검색 순서로 인해 현재 로더에서 접근할 수 없습니다. 마스크됨:\n"},
        {"extension.not.reachable.source.order", "일치하는 확장을 찾았지만 코드 소스 순서로 인해 현재 로더에서 접근할 수 없습니다. 마스크됨:\n"},
        {"extension.not.reachable.existing.import", "일치하는 확장을 공유 라이브러리"},
        {"existing.import", "{0}에서 찾았지만 {1}이(가) 이미 임포트되었으므로 임포트 시 표시되지 않습니다."},
        {"extension.not.reachable.import", "일치하는 확장을 공유 라이브러리"},
        {"existing.code.source", "{0}에서 찾았지만 임포트 시 표시되지 않습니다. 마스크됨:\n"},
        {"extension.spec-version.missing", "사양 버전 누락:\n"},
        {"extension.vendor-id.missing", "구현 업체 ID 누락:\n"},
        {"extension.impl-version.missing", "구현 버전 누락:\n"},
        {"extension.extension.invalid.spec-version", "부적합한 사양 버전:\n"},
        {"extension.specification.upgrade", "사양 업그레이드 필요:\n"},
        {"extension.extension.invalid.impl-version", "부적합한 구현 버전:\n"},
        {"extension.implementation.upgrade", "구현 업그레이드 필요:\n"},
        {"extension.vendor.switch", "업체 스위치 필요:\n"},
        {"extension.description", "\n\t    확장: {0}\n\t       로더: {1}\n\t  코드 소스: {2}\n\t구성: {3}\n"},
        {"loader.code.source.description", "\n\t       로더: {0}\n\t  코드 소스: {1}\n\t구성: {2}\n"},
        {"masked.extension", "\n호환되는 확장:\n"},
        {"code.source.description", "\n\t  코드 소스: {0}\n\t구성: {1}\n"},
        {"extension.url", "\n{0}에서 필요한 확장을 사용할 수 있어야 합니다."},
        
        {"unsupported.option", "{0}에 대해 지원되지 않는 옵션: \"{1}\""},
        {"trace.usage.0", "\n\"{0}\" 속성 값은 다음 구문을 지원합니다.\n\n    <option>[+<option>...]\n\n여기서 <option>은 추적할 이벤트를 지정하며 이 메시지를 표시하려면 ''?'' 또는 ''help''를,\n추적된 각 이벤트에 주석을 달려면 ''time'', ''thread'', ''stack'', ''xstack''을\n지정하십시오. 이벤트는 다음 구문을 사용하여 지정됩니다.\n\n    <event>[[:<string-filter>[,<string-filter>]] | [~<pattern-filter>]]\n\n여기서 <event>는 다음 값 중 하나입니다.\n\n    모든 이벤트의 경우 ''all''(비활성화하려면 ''none'').\n\n    모든 클래스 검색 이벤트의 경우 ''class''. 특정 이벤트에서 다음과 같습니다.\n\n       class-defined\n       class-found\n       class-not-found\n\n    모든 리소스 검색 이벤트의 경우 ''resource''. 특정 이벤트에서 다음과 같습니다.\n\n       resource-found\n       resource-not-found\n\n    모든 코드 소스 이벤트의 경우 ''code-source''. 특정 이벤트에서 다음과 같습니다.\n\n       code-source-create\n       code-source-manifest\n       code-source-state\n       code-source-dependency\n       code-source-dependency-satisfied\n       code-source-dependency-not-satisfied\n       code-source-destroy\n\n    모든 로더 이벤트의 경우 ''loader''. 특정 이벤트에서 다음과 같습니다.\n\n       loader-create\n       loader-commit\n       loader-close\n       loader-destroy\n       loader-finalize\n\n다음 필터 유형이 지원됩니다.\n\n    1. 정확하게 일치. 이름 또는 경로가 지정된 문자열과 정확히 일치하는 경우에만\n       추적합니다. 예를 들어,\n\n           -D{0}=class:com.acme.Dynamite\n\n       구문은 \"com.acme.Dynamite\" 클래스의 로딩을 추적합니다.\n\n    2. 접두어 일치. 정확하게 일치와 유사하지만, 문자열을 접두어로 처리하기 위해 끝에 ''*''를\n       사용할 수 있습니다.\n\n           -D{0}=class-not-found:com.acme.*\n\n       구문은 결과에 오류가 나타나지 않는 \"com.acme\" 패키지의 클래스에 대한\n       검색 이벤트를 추적합니다.\n\n    3. 접미어 일치. 정확하게 일치와 유사하지만, 문자열을 접미어로 처리하기 위해 앞에 ''*''를\n       사용할 수 있습니다.\n\n           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n       구문은 \"foo.jar\" 또는 \"bar.jar\"로 끝나는 경로에 대해 code-source-create 이벤트를\n       추적합니다.\n\n    4. 로더 일치. 필터 문자열이 \"loader.\"로 시작하는 경우\n       남은 문자열은 로더 이름으로 처리됩니다.\n\n           -D{0}.trace=class:loader.api\n\n       구문은 \"api\" 로더에 의해 수행된 클래스의 로딩을 추적합니다.\n       이 옵션은 코드 소스 필터로 작동하지 않습니다.\n\n'':''이 아닌 ''~'' 구분 기호를 사용하면 필터가 정규 표현식으로\n해석됩니다."},
        {"trace.usage.1", "\n추적 출력은 Level.INFO의 클래스 로드 로거에 기록됩니다.\n\"{1}\" 속성을 가진 기본값 아래에 있는 로그 레벨을 조정하면\n추가 클래스 로드 출력을 활성화할 수 있습니다. 다음 값이 지원됩니다.\n\n    ''off''         모든 메시지를 숨깁니다.\n    ''severe''      Level.SEVERE의 메시지만 표시합니다.\n    ''warning''     Level.WARNING 이상의 메시지만 표시합니다.\n    ''info''        Level.INFO 이상의 메시지만 표시합니다.\n    ''config''      Level.CONFIG 이상의 메시지만 표시합니다(기본값).\n    ''fine''        Level.FINE 이상의 메시지만 표시합니다.\n    ''finer''       Level.FINER 이상의 메시지만 표시합니다.\n    ''finest''      Level.FINEST 이상의 메시지만 표시합니다.\n    ''all''         모든 메시지를 표시합니다.\n\n로그 출력은 일반적으로 System.out에 기록되지만 \"{2}\" 속성을 가진\n경로를 지정하여 파일에 재지정할 수 있습니다.\n\n\"{4}\" 속성은 시스템 시작 완료 시 실행될 oracle.classloader.query.Query\n하위 클래스 이름을 지정하는 데 사용될 수 있습니다. 질의 결과는\n추적 로거에 기록됩니다. 인수는 클래스 이름에 \n(arg0,arg1,...)을 추가하여 질의를 전달할 수 있습니다. 예를 들어, DuplicateCodeSources 질의는\n\"-digest\" 인수로 호출할 수 있습니다.\n\n    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n패턴을 사용하려면 값을 인용해야 할 수 있습니다.\n\n편의상 패키지 이름은 상위 패키지에 있는 클래스에 대해 생략할 수 있습니다.\n다중 질의는 ''+'' 문자로 구분하여 지정할 수 있습니다.\n\n    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n질의는 \"{4}\" 대신 \"{3}\"을(를) 사용하여 시스템 main()에\n컨트롤을 전송하기 전에 실행될 수도 있습니다.\n\n모든 내장 질의를 보려면 속성값으로 \"?\" 또는 \"list\"를 사용하십시오.\n"},
        
        {"same.filename", "{1}의 소스 코드 {0}이(가) {2}과(와) 파일 이름이 같지만 둘이 동일하지는 않습니다. 같은 클래스의 다른 버전을 포함할 수 있습니다."},
        {"substituting", "{2}의 {1}을(를) {0}(으)로 대체하는 중입니다."},
        {"same.name.dif.size", "{1}의 소스 코드 {0}이(가) {2}과(와) 파일 이름이 같지만 크기는 다릅니다."},
        {"alias.reachable", "{1}의 소스 코드 {0}이(가) 이미 연결되어 있어야 하는 {2}에 대한 별칭으로 나열됩니다."},
        {"substitution.error", "{1}을(를) {2}(으)로 대체하는 작업을 검사하는 중 {0}이(가) 발생했습니다."}
        
    };
    
    /**
     * Overrides the one abstract method of ListResourceBundle. handleGetObject, getKeys and keySet
     * are all answered from the map the superclass builds out of this return value, so every
     * message this bundle can supply must appear in the table. No locale argument is taken,
     * because the class name fixes the locale; getBundle has already chosen among language
     * variants before this method is reached. The extension.not.reachable.secure and non.secure
     * values both begin with a period and take no argument, so they read only as alternative
     * sentence endings, not whole messages.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the static table itself, so every instance of this bundle returns the same
        // rows, built once when the class is initialized.
        return text;
    }
}
