// Stand-in for the UC game SDK's game-account hook (a sign-in and billing service not rebuilt
// here): the game checks a name and password and answers with a result.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
