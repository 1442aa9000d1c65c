package event;

/**
 * 用户信息已更新（UserInfoService 拉取并保存后发出）
 */
public class UserInfoUpdatedEvent {
}
